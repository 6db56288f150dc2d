/*
 * Holds one earning record as five Strings: Id, TradeId, Money, State and TimeCreate. Nothing is
 * parsed, so Money and TimeCreate keep whatever text format they were set with.
 */
package com.syteza.oms.pos.client.model;

public class mEarnDetail {
	private String Id;
	private String TradeId;
	private String Money;
	private String State;
	private String TimeCreate;
	
	public String getState() {
		return State;
	}
	public void setState(String state) {
		State = state;
	}
	public String getMoney() {
		return Money;
	}
	public void setMoney(String money) {
		Money = money;
	}
	public String getTimeCreate() {
		return TimeCreate;
	}
	public void setTimeCreate(String timeCreate) {
		TimeCreate = timeCreate;
	}
	public String getTradeId() {
		return TradeId;
	}
	public void setTradeId(String tradeId) {
		TradeId = tradeId;
	}
	public String getId() {
		return Id;
	}
	public void setId(String id) {
		Id = id;
	}


}
