/*
 * Wraps one ArrayList of mSubmit items; the getter and setter share that same list reference.
 */
package com.syteza.oms.pos.client.model;

import java.util.ArrayList;

public class Submit2 {
	private ArrayList<mSubmit> arrayList;

	public ArrayList<mSubmit> getArrayList() {
		return arrayList;
	}

	public void setArrayList(ArrayList<mSubmit> arrayList) {
		this.arrayList = arrayList;
	}
}
