/*
 * Holds one product row as Strings: store and tenant ids, name, image, Price, Freight,
 * ReceiveMethod and Total. Because it implements Serializable and every field is a String, a whole
 * instance can go through Java serialization. No value is computed here, so Total is stored as
 * given and is not derived from Price and Freight.
 */
package com.syteza.oms.pos.client.model;

import java.io.Serializable;

public class mDataBase implements Serializable{
	/**
	 * The fields are public as well as having accessors, so callers can change them directly
	 * without going through the setters.
	 */
	public String PID;
	public String StoreId;
	public String TenantId;
	public String ProName;
	public String ProImage;
	public String Price;
	public String Freight;
	public String ReceiveMethod;
	public String Total;
	public String getPID() {
		return PID;
	}
	public void setPID(String pID) {
		PID = pID;
	}
	public String getStoreId() {
		return StoreId;
	}
	public void setStoreId(String storeId) {
		StoreId = storeId;
	}
	public String getTenantId() {
		return TenantId;
	}
	public void setTenantId(String tenantId) {
		TenantId = tenantId;
	}
	public String getProName() {
		return ProName;
	}
	public void setProName(String proName) {
		ProName = proName;
	}
	public String getProImage() {
		return ProImage;
	}
	public void setProImage(String proImage) {
		ProImage = proImage;
	}
	public String getPrice() {
		return Price;
	}
	public void setPrice(String price) {
		Price = price;
	}
	public String getFreight() {
		return Freight;
	}
	public void setFreight(String freight) {
		Freight = freight;
	}
	public String getReceiveMethod() {
		return ReceiveMethod;
	}
	public void setReceiveMethod(String receiveMethod) {
		ReceiveMethod = receiveMethod;
	}
	public String getTotal() {
		return Total;
	}
	public void setTotal(String total) {
		Total = total;
	}
	
}
