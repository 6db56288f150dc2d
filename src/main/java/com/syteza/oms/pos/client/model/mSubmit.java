package com.syteza.oms.pos.client.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One group of a checkout: the cart rows that share a receive method (the tag).
 */
public class mSubmit implements Serializable {

	private String Tag;
	/**
	 * Null until set. Serializing a group also writes each mDataBase row, so that type must be
	 * Serializable.
	 */
	private ArrayList<mDataBase> arrayList;

	public void setTag(String tag) {
		Tag = tag;
	}

	public ArrayList<mDataBase> getArrayList() {
		return arrayList;
	}

	public void setArrayList(ArrayList<mDataBase> arrayList) {
		this.arrayList = arrayList;
	}
}
