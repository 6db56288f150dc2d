package com.syteza.oms.pos.client.model;

/**
 * One row of the hand-over window on the trade detail: goods picture url, name and amount.
 */
public class mPopStockData {

	private String Icon;
	private String Name;
	/**
	 * The amount is kept as text and shown as sent. Nothing here parses it or checks it as a
	 * number.
	 */
	private String Num;

	public String getIcon() {
		return Icon;
	}

	public void setIcon(String icon) {
		Icon = icon;
	}

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	public String getNum() {
		return Num;
	}

	public void setNum(String num) {
		Num = num;
	}
}
