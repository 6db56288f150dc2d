/*
 * Holds one store's ids and name and the seller's role there, all as the raw strings; it has no
 * logic, so turning IsManager or SellerType into a flag is up to the caller.
 */
package com.syteza.oms.pos.client.model;

/**
 * 门店: one store (or tenant) the seller may work for, with the seller's role there.
 */
public class mStoreListdata {
	private String TenantId;
	private String StoreId;
	private String StoreName;
	/**
	 * Stored as text, not a boolean, so a check must compare strings.
	 */
	private String IsManager;
	private String SellerType;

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

	public String getStoreName() {
		return StoreName;
	}

	public void setStoreName(String storeName) {
		StoreName = storeName;
	}

	public String getIsManager() {
		return IsManager;
	}

	public void setIsManager(String isManager) {
		IsManager = isManager;
	}

	public String getSellerType() {
		return SellerType;
	}

	public void setSellerType(String sellerType) {
		SellerType = sellerType;
	}
}
