package de.selnora.android.service;

/**
 * A failure that can be shown to the user.
 */
public interface IEcMessage {
	public String getMessage();
}
