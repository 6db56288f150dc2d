package com.syteza.oms.pos.client.model;

import java.util.ArrayList;

/**
 * One year of an agency's ordering statistics with its months.
 */
public class mmMonthList {
	private String Year;
	/**
	 * Starts null, unlike the lists that begin empty in the other models, so check it before
	 * iterating.
	 */
	private ArrayList<mMonthList> MonthLists;

	public void setYear(String year) {
		Year = year;
	}

	public ArrayList<mMonthList> getMonthLists() {
		return MonthLists;
	}

	public void setMonthLists(ArrayList<mMonthList> monthLists) {
		MonthLists = monthLists;
	}
}
