package de.selnora.android.categorymapping;

/**
 * The main categories of pins. Icon names use ordinal + 1, so the order is fixed.
 */
public enum MainCategories {
	Hotel, Event, Gastro, Tour, Poi, Ort, Gebiet, Pauschale, Artikel;

	/**
	 * The main category of this name, in any case, or null for an unknown name.
	 */
	public static MainCategories fromName(String name) {
		for (MainCategories category : values()) {
			if (category.toString().equalsIgnoreCase(name)) {
				return category;
			}
		}
		return null;
	}
}
