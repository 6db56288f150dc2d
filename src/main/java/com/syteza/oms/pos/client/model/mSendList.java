/*
 * Serializable holder for one delivery of an order: delivery id, fee and goods amounts, order id,
 * signed flag and delivery time, all stored as strings and returned unchanged. It is the element
 * type of mIndent's delivery list, and being Serializable lets that list serialize with the order.
 */
package com.syteza.oms.pos.client.model;

import java.io.Serializable;

/** [配送列表参数类] */
public class mSendList  implements Serializable {

	//配送编号
	private String SendId;
	//配送金额
	private String FeeAmount;
	//配送商品金额
	private String GoodsAmount;
	//订单编号
	private String IndentId;
	//是否签收
	private String IsSign;
	//送货时间
	private String TimeSend;
	public String getGoodsAmount() {
		return GoodsAmount;
	}
	public void setGoodsAmount(String goodsAmount) {
		GoodsAmount = goodsAmount;
	}
	public String getIsSign() {
		return IsSign;
	}
	public void setIsSign(String isSign) {
		IsSign = isSign;
	}
	public String getTimeSend() {
		return TimeSend;
	}
	public void setTimeSend(String timeSend) {
		TimeSend = timeSend;
	}
	public String getSendId() {
		return SendId;
	}
	public void setSendId(String sendId) {
		SendId = sendId;
	}
	public String getFeeAmount() {
		return FeeAmount;
	}
	public void setFeeAmount(String feeAmount) {
		FeeAmount = feeAmount;
	}
	public String getIndentId() {
		return IndentId;
	}
	public void setIndentId(String indentId) {
		this.IndentId = indentId;
	}
	
	
}
