/*
 * Wraps one page of pins together with the server's total match count and its page count.
 */
package de.selnora.android.map;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One page of pins with the total count of matches and the number of pages.
 */
public class PinDatas implements Serializable {
	private static final long serialVersionUID = 1L;

	private int count;
	private int pageCount;
	private ArrayList<PinData> pinDatas;

	/**
	 * Keeps the given list itself, so clear and addPinDatas change the caller's list too.
	 */
	public PinDatas(int count, int pageCount, ArrayList<PinData> pinDatas) {
		this.count = count;
		this.pageCount = pageCount;
		this.pinDatas = pinDatas;
	}

	public int size() {
		return pinDatas.size();
	}

	public ArrayList<PinData> getPinDatas() {
		return pinDatas;
	}

	public int getCount() {
		return count;
	}

	public int getPageCount() {
		return pageCount;
	}

	public void clear() {
		pinDatas.clear();
	}

	/**
	 * Appends the other page's pins but leaves count and pageCount unchanged, so size() can differ
	 * from getCount().
	 */
	public void addPinDatas(PinDatas more) {
		pinDatas.addAll(more.getPinDatas());
	}
}
