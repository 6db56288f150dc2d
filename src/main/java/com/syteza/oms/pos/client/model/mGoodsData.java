/*
 * Holds one goods entry: id, name, picture, current and original price, stock, tenant, two URLs,
 * purchase quota, freight, store stock and two status codes. Every value is a String stored as
 * given, with no parsing or checks. The class is Serializable, so whole entries can pass through
 * Java serialization.
 */
package com.syteza.oms.pos.client.model;

import java.io.Serializable;

public class mGoodsData implements Serializable{
	private String GoodsId;
	private String GoodsName;
	private String GoodsPicture;
	/**
	 * GoodsPrice and GoodsPriceOriginal are kept separately, and no discount or comparison is
	 * derived from them here.
	 */
	private String GoodsPrice;
	private String GoodsPriceOriginal;
	/**
	 * GoodsStock and StoreStock are independent fields, and setting one never updates the other.
	 */
	private String GoodsStock;
	private String TenantId;
	private String OutsideBuyUrl;
	private String QuotaQuantity;
	private String Freight;
	private String StoreStock;
	private String GoodsUrl;	
	private String IsUnder;// 0 on shelf 1 off shelf
	/**
	 * IsAbolish is a text code like IsUnder, and nothing here relates the two, so each must be
	 * checked on its own.
	 */
	private String IsAbolish;
	/**
	 * Only calls Object's constructor, so every field starts null.
	 */
	public mGoodsData() {
		super();
	}
	
	
	public String getIsAbolish() {
		return IsAbolish;
	}


	public void setIsAbolish(String isAbolish) {
		IsAbolish = isAbolish;
	}


	public String getIsUnder() {
		return IsUnder;
	}
	public void setIsUnder(String isUnder) {
		IsUnder = isUnder;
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
	public String getGoodsPrice() {
		return GoodsPrice;
	}
	public void setGoodsPrice(String goodsPrice) {
		GoodsPrice = goodsPrice;
	}
	public String getGoodsPriceOriginal() {
		return GoodsPriceOriginal;
	}
	public void setGoodsPriceOriginal(String goodsPriceOriginal) {
		GoodsPriceOriginal = goodsPriceOriginal;
	}
	public String getGoodsStock() {
		return GoodsStock;
	}
	public void setGoodsStock(String goodsStock) {
		GoodsStock = goodsStock;
	}
	public String getTenantId() {
		return TenantId;
	}
	public void setTenantId(String tenantId) {
		TenantId = tenantId;
	}
	public String getOutsideBuyUrl() {
		return OutsideBuyUrl;
	}
	public void setOutsideBuyUrl(String outsideBuyUrl) {
		OutsideBuyUrl = outsideBuyUrl;
	}
	public String getQuotaQuantity() {
		return QuotaQuantity;
	}
	public void setQuotaQuantity(String quotaQuantity) {
		QuotaQuantity = quotaQuantity;
	}
	public String getFreight() {
		return Freight;
	}
	public void setFreight(String freight) {
		Freight = freight;
	}
	public String getStoreStock() {
		return StoreStock;
	}
	public void setStoreStock(String storeStock) {
		StoreStock = storeStock;
	}
	
	public String getGoodsUrl() {
		return GoodsUrl;
	}
	public void setGoodsUrl(String goodsUrl) {
		GoodsUrl = goodsUrl;
	}
	
	/**
	 * Lists the identity, price, stock, URL, quota and freight fields but not IsUnder or
	 * IsAbolish, so those two codes are absent from the returned text.
	 */
	@Override
	public String toString() {
		return "mGoodsData [GoodsId=" + GoodsId + ", GoodsName=" + GoodsName
				+ ", GoodsPicture=" + GoodsPicture + ", GoodsPrice="
				+ GoodsPrice + ", GoodsPriceOriginal=" + GoodsPriceOriginal
				+ ", GoodsStock=" + GoodsStock + ", TenantId=" + TenantId
				+ ", OutsideBuyUrl=" + OutsideBuyUrl + ", QuotaQuantity="
				+ QuotaQuantity + ", Freight=" + Freight + ", StoreStock="
				+ StoreStock + ", GoodsUrl=" + GoodsUrl + "]";
	}
	
}
