package de.selnora.android.categorymapping;

/**
 * The main categories of pins. Icon names use ordinal + 1, so the order is fixed.
 */
public enum MainCategories {
	Hotel, Event, Gastro, Tour, Poi, Ort, Gebiet, Pauschale, Artikel
}
