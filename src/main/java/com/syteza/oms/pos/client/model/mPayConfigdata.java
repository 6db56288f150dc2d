/*
 * Holder for seven payment-method switches, one per channel such as cash, store POS, cash on
 * delivery and several online payment services. Each switch is kept as a string rather than a
 * boolean. The class only stores and returns them, leaving it to the caller to read a value as
 * enabled or disabled.
 */
package com.syteza.oms.pos.client.model;

public class mPayConfigdata {
	/**
	 * Each switch is null until set, so callers must handle null before comparing.
	 */
	private String IsEnableWeChat;
	private String IsEnableCash;
	private String IsEnableStorePos;
	private String IsEnableAliPay;
	private String IsEnableUnionPay;
	private String IsEnableSinaWeibo;
	private String IsEnableCod;
	

	public String getIsEnableWeChat() {
		return IsEnableWeChat;
	}
	public void setIsEnableWeChat(String isEnableWeChat) {
		IsEnableWeChat = isEnableWeChat;
	}
	public String getIsEnableCash() {
		return IsEnableCash;
	}
	public void setIsEnableCash(String isEnableCash) {
		IsEnableCash = isEnableCash;
	}
	public String getIsEnableStorePos() {
		return IsEnableStorePos;
	}
	public void setIsEnableStorePos(String isEnableStorePos) {
		IsEnableStorePos = isEnableStorePos;
	}
	public String getIsEnableAliPay() {
		return IsEnableAliPay;
	}
	public void setIsEnableAliPay(String isEnableAliPay) {
		IsEnableAliPay = isEnableAliPay;
	}
	public String getIsEnableUnionPay() {
		return IsEnableUnionPay;
	}
	public void setIsEnableUnionPay(String isEnableUnionPay) {
		IsEnableUnionPay = isEnableUnionPay;
	}
	public String getIsEnableSinaWeibo() {
		return IsEnableSinaWeibo;
	}
	public void setIsEnableSinaWeibo(String isEnableSinaWeibo) {
		IsEnableSinaWeibo = isEnableSinaWeibo;
	}
	public String getIsEnableCod() {
		return IsEnableCod;
	}
	public void setIsEnableCod(String isEnableCod) {
		IsEnableCod = isEnableCod;
	}
	
	
}
