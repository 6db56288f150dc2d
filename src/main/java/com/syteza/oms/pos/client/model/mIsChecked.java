/*
 * Plain holder pairing a tenant id and a store id with one boolean flag; the flag is false until
 * setFlag is called, and no field is validated.
 */
package com.syteza.oms.pos.client.model;

public class mIsChecked {

	private String TenantId;
	private String StoreId;
	private boolean flag;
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
	public boolean isFlag() {
		return flag;
	}
	public void setFlag(boolean flag) {
		this.flag = flag;
	}
	
}
