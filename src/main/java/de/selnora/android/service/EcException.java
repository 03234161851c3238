package de.selnora.android.service;

/**
 * Wraps a failure of a screen's work so it can be shown as an alert or toast.
 */
public class EcException extends Exception implements IEcMessage {
	private static final long serialVersionUID = 1L;

	public EcException(Exception e) {
		super(e.getMessage(), e);
	}
}
