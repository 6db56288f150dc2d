/*
 * A plain holder with String fields and no logic: getters return null until a parser such as
 * SettingJson.CashLimit sets them.
 */
package com.syteza.oms.pos.client.model;

/**
 * 交易额度：一个供应商（商户、门店、身份）下剩余的额度。所有字段均为字符串；
 * Type 是身份的中文说明，Findsellertype 是身份的原始编码，用作下一页的查询参数。
 */
public class mCashLimit {
	private String TenantId;
	private String StoreId;
	private String TenantName;
	/**
	 * Kept as the text the server sent; nothing here parses it as a number.
	 */
	private String CashLimit;
	private String Type;
	/**
	 * The raw identity code, kept beside its display form in Type.
	 */
	private String Findsellertype;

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
	public String getTenantName() {
		return TenantName;
	}
	public void setTenantName(String tenantName) {
		TenantName = tenantName;
	}
	public String getCashLimit() {
		return CashLimit;
	}
	public void setCashLimit(String cashLimit) {
		CashLimit = cashLimit;
	}
	public String getType() {
		return Type;
	}
	public void setType(String type) {
		Type = type;
	}
	public String getFindsellertype() {
		return Findsellertype;
	}
	public void setFindsellertype(String findsellertype) {
		Findsellertype = findsellertype;
	}
}
