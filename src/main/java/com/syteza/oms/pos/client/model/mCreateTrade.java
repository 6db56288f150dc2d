/*
 * Holds four String results of creating a trade: TradeId, ParentId, WeixinPayQrCode and
 * WeixinPayUrl. Each is set and read as-is, with no checks, and stays null until set.
 */
package com.syteza.oms.pos.client.model;

public class mCreateTrade {
	private String TradeId;
	private String ParentId;
	private String WeixinPayQrCode;
	private String WeixinPayUrl;
	public String getTradeId() {
		return TradeId;
	}
	public void setTradeId(String tradeId) {
		TradeId = tradeId;
	}
	public String getParentId() {
		return ParentId;
	}
	public void setParentId(String parentId) {
		ParentId = parentId;
	}
	public String getWeixinPayQrCode() {
		return WeixinPayQrCode;
	}
	public void setWeixinPayQrCode(String weixinPayQrCode) {
		WeixinPayQrCode = weixinPayQrCode;
	}
	public String getWeixinPayUrl() {
		return WeixinPayUrl;
	}
	public void setWeixinPayUrl(String weixinPayUrl) {
		WeixinPayUrl = weixinPayUrl;
	}
	/**
	 * Prints all four fields in declaration order, and null ones appear as the text null.
	 */
	@Override
	public String toString() {
		return "mCreateTrade [TradeId=" + TradeId + ", ParentId=" + ParentId
				+ ", WeixinPayQrCode=" + WeixinPayQrCode + ", WeixinPayUrl="
				+ WeixinPayUrl + "]";
	}
	
}
