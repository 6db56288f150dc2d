/*
 * Wraps one ArrayList of mSTList entries; the setter stores the caller's list reference and the
 * getter returns that same list.
 */
package com.syteza.oms.pos.client.model;

import java.util.ArrayList;

public class mClerks {
	private ArrayList<mSTList> mSTLists;

	public ArrayList<mSTList> getmSTLists() {
		return mSTLists;
	}

	public void setmSTLists(ArrayList<mSTList> mSTLists) {
		this.mSTLists = mSTLists;
	}
	
}
