/*
 * Holds one goods line of an indent as Strings kept as set: IndentId, GoodsName, Barcode,
 * GoodsPrice, Amount and AmountSend. It is Serializable, and mGoodsSend keeps a list of these in
 * its goodsLists field.
 */
package com.syteza.oms.pos.client.model;

import java.io.Serializable;

public class mGoodsList implements Serializable{
	private String IndentId;
	private String GoodsName;
	private String Barcode;
	/**
	 * Amount and AmountSend are separate texts, and no remaining count is derived from them here.
	 */
	private String Amount;
	private String AmountSend;
	private String GoodsPrice;
	public String getGoodsPrice() {
		return GoodsPrice;
	}
	public void setGoodsPrice(String goodsPrice) {
		GoodsPrice = goodsPrice;
	}
	public String getBarcode() {
		return Barcode;
	}
	public void setBarcode(String barcode) {
		Barcode = barcode;
	}
	public String getAmount() {
		return Amount;
	}
	public void setAmount(String amount) {
		Amount = amount;
	}
	public String getAmountSend() {
		return AmountSend;
	}
	public void setAmountSend(String amountSend) {
		AmountSend = amountSend;
	}
	public String getIndentId() {
		return IndentId;
	}
	public void setIndentId(String indentId) {
		IndentId = indentId;
	}
	public String getGoodsName() {
		return GoodsName;
	}
	public void setGoodsName(String goodsName) {
		GoodsName = goodsName;
	}
	
	
}
