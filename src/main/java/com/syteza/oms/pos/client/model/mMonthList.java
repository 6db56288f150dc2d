package com.syteza.oms.pos.client.model;

/**
 * One month of an agency's ordering statistics: the month number, the count of indents and their
 * total fee, kept as the strings the server sends.
 */
public class mMonthList {
	private String Month;
	/**
	 * Amount is the number of indents in the month, not money. FeeTotal holds the money.
	 */
	private String Amount;
	private String FeeTotal;

	public String getMonth() {
		return Month;
	}

	public void setMonth(String month) {
		Month = month;
	}

	public String getAmount() {
		return Amount;
	}

	public void setAmount(String amount) {
		Amount = amount;
	}

	public String getFeeTotal() {
		return FeeTotal;
	}

	public void setFeeTotal(String feeTotal) {
		FeeTotal = feeTotal;
	}
}
