package de.selnora.android.map;

/**
 * A failed request to the map web service.
 */
public class MapException extends Exception {
	private static final long serialVersionUID = 1L;

	public MapException(String message) {
		super(message);
	}

	public MapException(String message, Throwable cause) {
		super(message, cause);
	}
}
