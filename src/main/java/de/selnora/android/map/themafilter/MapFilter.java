package de.selnora.android.map.themafilter;

/**
 * A theme filter of the map, stored by SettingUtils.
 */
public class MapFilter {
}
