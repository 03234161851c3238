package de.selnora.android.caching;

/**
 * The app's caches.
 */
public enum CachingTypes {
	Image, Pin, Tile
}
