/*
 * Describes one shipment for an indent. It holds the express number and name, goods amount, send
 * id, sign and abolish status with their times, and the mGoodsList lines it carries. Scalar values
 * are Strings kept as set. The goods lines sit in an ArrayList that is stored and returned by
 * reference, so changes made through the getter's list show up in this object.
 */
package com.syteza.oms.pos.client.model;

import java.util.ArrayList;

public class mGoodsSend {
	private String ExpressNumber;
	private String ExpressName;
	private String GoodsAmount;
	private String SendId;
	private String IndentId;
	private String TimeSign;
	private String IsSign;
	private String IsAbolish;
	/**
	 * ExpressNo is declared further down, which Java allows. It is a separate field from
	 * ExpressNumber, so setting one leaves the other unchanged.
	 */
	public String getExpressNo() {
		return ExpressNo;
	}
	public void setExpressNo(String expressNo) {
		ExpressNo = expressNo;
	}
	public String getIsAbolish() {
		return IsAbolish;
	}
	public void setIsAbolish(String isAbolish) {
		IsAbolish = isAbolish;
	}
	private String TimeAbolish;
	private String TimeSend;
	private String ExpressNo;
	
	public String getExpressNumber() {
		return ExpressNumber;
	}
	public void setExpressNumber(String expressNumber) {
		ExpressNumber = expressNumber;
	}
	public String getExpressName() {
		return ExpressName;
	}
	public void setExpressName(String expressName) {
		ExpressName = expressName;
	}
	public String getGoodsAmount() {
		return GoodsAmount;
	}
	public void setGoodsAmount(String goodsAmount) {
		GoodsAmount = goodsAmount;
	}
	public String getSendId() {
		return SendId;
	}
	public void setSendId(String sendId) {
		SendId = sendId;
	}
	public String getIndentId() {
		return IndentId;
	}
	public void setIndentId(String indentId) {
		IndentId = indentId;
	}
	public String getTimeSign() {
		return TimeSign;
	}
	public void setTimeSign(String timeSign) {
		TimeSign = timeSign;
	}
	public String getIsSign() {
		return IsSign;
	}
	public void setIsSign(String isSign) {
		IsSign = isSign;
	}
	public String getTimeAbolish() {
		return TimeAbolish;
	}
	public void setTimeAbolish(String timeAbolish) {
		TimeAbolish = timeAbolish;
	}
	public String getTimeSend() {
		return TimeSend;
	}
	public void setTimeSend(String timeSend) {
		TimeSend = timeSend;
	}
	
	/**
	 * goodsLists starts null rather than empty, so the getter returns null until setGoodsLists has
	 * been called.
	 */
	private ArrayList<mGoodsList> goodsLists;
	public ArrayList<mGoodsList> getGoodsLists() {
		return goodsLists;
	}
	public void setGoodsLists(ArrayList<mGoodsList> goodsLists) {
		this.goodsLists = goodsLists;
	}
	
}
