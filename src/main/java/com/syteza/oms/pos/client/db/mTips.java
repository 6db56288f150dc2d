/*
 * Holds one row of the tips table as filled by DBhelper.SearchTips: four text identity columns
 * plus four integer counters, exposed through plain getters and setters with no checks.
 */
package com.syteza.oms.pos.client.db;

public class mTips {
	private String Uid;
	private String TenantId;
	private String StoreId;
	private String SellerType;
	/**
	 * The counters default to 0 until set, so an unset field reads the same as a stored zero.
	 */
	private int NewTrade;
	private int NewIndent;
	private int NewStock;
	private int NewGoods;
	/**
	 * Strings are stored as given, so a null column value from the cursor stays null here.
	 */
	public String getUid() {
		return Uid;
	}
	public void setUid(String uid) {
		Uid = uid;
	}
	public String getTenantId() {
		return TenantId;
	}
	public void setTenantId(String tenantId) {
		TenantId = tenantId;
	}
	public String getStoreId() {
		return StoreId;
	}
	public void setStoreId(String storeId) {
		StoreId = storeId;
	}
	public String getSellerType() {
		return SellerType;
	}
	public void setSellerType(String sellerType) {
		SellerType = sellerType;
	}
	public int getNewTrade() {
		return NewTrade;
	}
	public void setNewTrade(int newTrade) {
		NewTrade = newTrade;
	}
	public int getNewIndent() {
		return NewIndent;
	}
	public void setNewIndent(int newIndent) {
		NewIndent = newIndent;
	}
	public int getNewStock() {
		return NewStock;
	}
	public void setNewStock(int newStock) {
		NewStock = newStock;
	}
	public int getNewGoods() {
		return NewGoods;
	}
	public void setNewGoods(int newGoods) {
		NewGoods = newGoods;
	}
	
	
	
}
