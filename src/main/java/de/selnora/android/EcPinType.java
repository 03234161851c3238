package de.selnora.android;

/**
 * Pin types as bit flags, combined with OR.
 */
public class EcPinType {
	public static final int Hotel = 1;
	public static final int Event = 2;
	public static final int Gastro = 4;
	public static final int Tour = 8;
	public static final int Poi = 16;
	public static final int Merklist = 32;
	public static final int All = Hotel | Event | Gastro | Tour | Poi;
}
