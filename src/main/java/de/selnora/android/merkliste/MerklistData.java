package de.selnora.android.merkliste;

import de.selnora.android.map.PinData;

/**
 * One entry of the Merkliste. SettingUtils reads the field names pinData and tourString.
 */
public class MerklistData {
	private PinData pinData;
	private String tourString = "";

	public MerklistData(PinData pinData) {
		this.pinData = pinData;
	}

	public PinData getPinData() {
		return pinData;
	}

	public String getTourString() {
		return tourString;
	}

	public void setTourString(String tourString) {
		this.tourString = tourString;
	}
}
