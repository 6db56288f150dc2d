/*
 * Plain holder for one member's delivery address: phone, consignee, province, city and county
 * names with their codes, zip code, owner ids and creation time, all kept as strings. Getters and
 * setters copy values unchanged, and nothing ties each name to its code. toString is the only
 * method with logic.
 */
package com.syteza.oms.pos.client.model;

public class mMemberAddress {
	private String Phone;
	/**
	 * Kept as text, so callers compare its string value rather than test a boolean.
	 */
	private String IsDefault;
	private String CityName;
	/**
	 * Codes and names are stored separately; setting one never updates the other.
	 */
	private String CityCode;
	private String Consignee;
	private String ZipCode;
	private String MemberId;
	private String AddressId;
	private String TenantId;
	private String CountyCode;
	/**
	 * The creation time is stored as text in whatever format it was set; no parsing happens here.
	 */
	private String CreateTime;
	private String Address;
	private String ProvinceCode;
	private String CountyName;
	private String ProvinceName;
	public String getPhone() {
		return Phone;
	}
	public void setPhone(String phone) {
		Phone = phone;
	}
	public String getIsDefault() {
		return IsDefault;
	}
	public void setIsDefault(String isDefault) {
		IsDefault = isDefault;
	}
	public String getCityName() {
		return CityName;
	}
	public void setCityName(String cityName) {
		CityName = cityName;
	}
	public String getCityCode() {
		return CityCode;
	}
	public void setCityCode(String cityCode) {
		CityCode = cityCode;
	}
	public String getConsignee() {
		return Consignee;
	}
	public void setConsignee(String consignee) {
		Consignee = consignee;
	}
	public String getZipCode() {
		return ZipCode;
	}
	public void setZipCode(String zipCode) {
		ZipCode = zipCode;
	}
	public String getMemberId() {
		return MemberId;
	}
	public void setMemberId(String memberId) {
		MemberId = memberId;
	}
	public String getAddressId() {
		return AddressId;
	}
	public void setAddressId(String addressId) {
		AddressId = addressId;
	}
	public String getTenantId() {
		return TenantId;
	}
	public void setTenantId(String tenantId) {
		TenantId = tenantId;
	}
	public String getCountyCode() {
		return CountyCode;
	}
	public void setCountyCode(String countyCode) {
		CountyCode = countyCode;
	}
	public String getCreateTime() {
		return CreateTime;
	}
	public void setCreateTime(String createTime) {
		CreateTime = createTime;
	}
	public String getAddress() {
		return Address;
	}
	public void setAddress(String address) {
		Address = address;
	}
	public String getProvinceCode() {
		return ProvinceCode;
	}
	public void setProvinceCode(String provinceCode) {
		ProvinceCode = provinceCode;
	}
	public String getCountyName() {
		return CountyName;
	}
	public void setCountyName(String countyName) {
		CountyName = countyName;
	}
	public String getProvinceName() {
		return ProvinceName;
	}
	public void setProvinceName(String provinceName) {
		ProvinceName = provinceName;
	}
	/**
	 * Lists every field twice, once read directly and once through its getter, then adds the
	 * runtime class, the identity-based hash code and Object's own toString. No getter transforms
	 * its value, so each pair shows the same text.
	 */
	@Override
	public String toString() {
		// String concatenation turns null fields into the text null, so unset fields print without
		// throwing.
		return "mMemberAddress [Phone=" + Phone + ", IsDefault=" + IsDefault
				+ ", CityName=" + CityName + ", CityCode=" + CityCode
				+ ", Consignee=" + Consignee + ", ZipCode=" + ZipCode
				+ ", MemberId=" + MemberId + ", AddressId=" + AddressId
				+ ", TenantId=" + TenantId + ", CountyCode=" + CountyCode
				+ ", CreateTime=" + CreateTime + ", Address=" + Address
				+ ", ProvinceCode=" + ProvinceCode + ", CountyName="
				+ CountyName + ", ProvinceName=" + ProvinceName + ", getPhone()="
				+ getPhone() + ", getIsDefault()=" + getIsDefault()
				+ ", getCityName()=" + getCityName() + ", getCityCode()="
				+ getCityCode() + ", getConsignee()=" + getConsignee()
				+ ", getZipCode()=" + getZipCode() + ", getMemberId()="
				+ getMemberId() + ", getAddressId()=" + getAddressId()
				+ ", getTenantId()=" + getTenantId() + ", getCountyCode()="
				+ getCountyCode() + ", getCreateTime()=" + getCreateTime()
				+ ", getAddress()=" + getAddress() + ", getProvinceCode()="
				+ getProvinceCode() + ", getCountyName()=" + getCountyName()
				+ ", getProvinceName()=" + getProvinceName() + ", getClass()="
				+ getClass() + ", hashCode()=" + hashCode() + ", toString()="
				+ super.toString() + "]";
	}
	
}
