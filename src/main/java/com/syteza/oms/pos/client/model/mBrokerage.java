/*
 * Carries four String values for a tenant, its Brokerage and its BrokerageExtractLimit. The
 * accessors do no validation or numeric parsing, so amounts are kept exactly as the text that was
 * set, and unset fields stay null.
 */
package com.syteza.oms.pos.client.model;

public class mBrokerage {
	private String TenantId;
	private String TenantName;
	private String Brokerage;
	private String BrokerageExtractLimit;
	/**
	 * Renders every field in declaration order, and an unset field appears as the text null.
	 */
	@Override
	public String toString() {
		return "mBrokerage [TenantId=" + TenantId + ", TenantName="
				+ TenantName + ", Brokerage=" + Brokerage
				+ ", BrokerageExtractLimit=" + BrokerageExtractLimit + "]";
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
	public String getBrokerage() {
		return Brokerage;
	}
	public void setBrokerage(String brokerage) {
		Brokerage = brokerage;
	}
	public String getBrokerageExtractLimit() {
		return BrokerageExtractLimit;
	}
	public void setBrokerageExtractLimit(String brokerageExtractLimit) {
		BrokerageExtractLimit = brokerageExtractLimit;
	}
}
