package com.syteza.oms.pos.client.model;

/**
 * One store of a clerk (mClerks): the store and the tenant it belongs to.
 */
public class mSTList {
	private String StoreId;
	private String StoreName;
	private String TenantId;
	private String TenantName;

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

	public String getTenantId() {
		return TenantId;
	}

	public void setTenantId(String tenantId) {
		TenantId = tenantId;
	}

	public String getTenantName() {
		return TenantName;
	}

	public void setTenantName(String tenantName) {
		TenantName = tenantName;
	}
}
