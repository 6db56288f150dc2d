package com.syteza.oms.pos.client.model;

import java.util.ArrayList;

/**
 * 门店列表: one group of the seller's store list (a tenant, or the agency group), its stores,
 * and the pay config and store JsonAnalyzing.GetStoreList keeps for the group.
 */
public class mStoreList {
	private String TenantName;
	private String TenantId;
	/**
	 * Starts empty, so a group with no stores still returns a list. setArrayList replaces the list
	 * rather than adding to it.
	 */
	private ArrayList<mStoreListdata> arrayList = new ArrayList<mStoreListdata>();
	/**
	 * The pay config and the store stay null until they are set, so read them with a null check.
	 */
	private mPayConfigdata payConfigdata;
	private mStoreListdata storeListdata;

	public String getTenantName() {
		return TenantName;
	}

	public void setTenantName(String tenantName) {
		TenantName = tenantName;
	}

	public void setTenantId(String tenantId) {
		TenantId = tenantId;
	}

	public ArrayList<mStoreListdata> getArrayList() {
		return arrayList;
	}

	public void setArrayList(ArrayList<mStoreListdata> arrayList) {
		this.arrayList = arrayList;
	}

	public mPayConfigdata getmPayConfigdata() {
		return payConfigdata;
	}

	public void setmPayConfigdata(mPayConfigdata payConfigdata) {
		this.payConfigdata = payConfigdata;
	}

	public mStoreListdata getmStoreListdata() {
		return storeListdata;
	}

	public void setmStoreListdata(mStoreListdata storeListdata) {
		this.storeListdata = storeListdata;
	}
}
