/*
 * Describes one line item of a trade. It links a DetailId to its TradeId and GoodsId and adds the
 * goods name, picture, unit fee, Amount, fee adjustments, promotion, state and ReceiveMethod.
 * Every value is a String kept exactly as set, and the class is Serializable so a whole item can
 * pass through Java serialization. No line total is computed from the fee fields here.
 */
package com.syteza.oms.pos.client.model;

import java.io.Serializable;

public class mGoodList implements Serializable{
	private String DetailId;
	private String TradeId;
	private String GoodsId;
	private String GoodsName;
	private String GoodsPicture;
	/**
	 * FeeUnit, Amount, FeeAdjust and FeeReduce are text, so any arithmetic on them needs parsing
	 * first. A null or non-numeric value is stored without complaint.
	 */
	private String FeeUnit;
	private String Amount;
	private String FeeAdjust;
	private String FeeReduce;
	/**
	 * FeeReduceTitle is a label held alongside the FeeReduce amount and is never checked against
	 * it.
	 */
	private String FeeReduceTitle;
	private String PromoId;
	private String DetailState;
	/**
	 * ReceiveMethod has accessors like the other fields.
	 */
	private String ReceiveMethod;
	public String getReceiveMethod() {
		return ReceiveMethod;
	}
	public void setReceiveMethod(String receiveMethod) {
		ReceiveMethod = receiveMethod;
	}
	public String getDetailId() {
		return DetailId;
	}
	public void setDetailId(String detailId) {
		DetailId = detailId;
	}
	public String getTradeId() {
		return TradeId;
	}
	public void setTradeId(String tradeId) {
		TradeId = tradeId;
	}
	public String getGoodsId() {
		return GoodsId;
	}
	public void setGoodsId(String goodsId) {
		GoodsId = goodsId;
	}
	public String getGoodsName() {
		return GoodsName;
	}
	public void setGoodsName(String goodsName) {
		GoodsName = goodsName;
	}
	public String getGoodsPicture() {
		return GoodsPicture;
	}
	public void setGoodsPicture(String goodsPicture) {
		GoodsPicture = goodsPicture;
	}
	public String getFeeUnit() {
		return FeeUnit;
	}
	public void setFeeUnit(String feeUnit) {
		FeeUnit = feeUnit;
	}
	public String getAmount() {
		return Amount;
	}
	public void setAmount(String amount) {
		Amount = amount;
	}
	public String getFeeAdjust() {
		return FeeAdjust;
	}
	public void setFeeAdjust(String feeAdjust) {
		FeeAdjust = feeAdjust;
	}
	public String getFeeReduce() {
		return FeeReduce;
	}
	public void setFeeReduce(String feeReduce) {
		FeeReduce = feeReduce;
	}
	public String getFeeReduceTitle() {
		return FeeReduceTitle;
	}
	public void setFeeReduceTitle(String feeReduceTitle) {
		FeeReduceTitle = feeReduceTitle;
	}
	public String getPromoId() {
		return PromoId;
	}
	public void setPromoId(String promoId) {
		PromoId = promoId;
	}
	public String getDetailState() {
		return DetailState;
	}
	public void setDetailState(String detailState) {
		DetailState = detailState;
	}
	/**
	 * Lists every field except ReceiveMethod, and null fields print as the text null.
	 */
	@Override
	public String toString() {
		return "mGoodList [DetailId=" + DetailId + ", TradeId=" + TradeId
				+ ", GoodsId=" + GoodsId + ", GoodsName=" + GoodsName
				+ ", GoodsPicture=" + GoodsPicture + ", FeeUnit=" + FeeUnit
				+ ", Amount=" + Amount + ", FeeAdjust=" + FeeAdjust
				+ ", FeeReduce=" + FeeReduce + ", FeeReduceTitle="
				+ FeeReduceTitle + ", PromoId=" + PromoId + ", DetailState="
				+ DetailState + "]";
	}
	
}
