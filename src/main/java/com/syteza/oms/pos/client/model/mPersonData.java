/*
 * A plain holder for the seller's profile, filled from the login and agency answers. All seventeen
 * fields are Strings, so default serialization covers every one of them when it is passed in an
 * intent. No field is checked or converted here.
 */
package com.syteza.oms.pos.client.model;

import java.io.Serializable;

/**
 * 人员信息: the seller as seller/login and the agency lists send it. Serializable, so it can be
 * handed to the agency screens in an intent.
 */
public class mPersonData implements Serializable {
	private String SellerId;
	private String SellerName;
	/**
	 * Has a setter but no getter, so it can be stored but not read back through this class.
	 */
	private String Password;
	private String MobileNo;
	private String IdCardNo;
	/**
	 * The province, city and county codes are likewise setter-only; screens can read only the
	 * names.
	 */
	private String ProvinceCode;
	private String ProvinceName;
	private String CityCode;
	private String CityName;
	private String CountyCode;
	private String CountyName;
	/**
	 * CreateTime and IsOfficial are also setter-only.
	 */
	private String CreateTime;
	private String Address;
	/**
	 * A flag carried as the server's string, not as a boolean.
	 */
	private String IsSetTradePassword;
	private String AvatarUrl;
	private String GatheringMethod;
	private String IsOfficial;

	/**
	 * Getters return null for any field the parser did not set.
	 */
	public String getSellerId() {
		return SellerId;
	}

	public void setSellerId(String sellerId) {
		SellerId = sellerId;
	}

	public String getSellerName() {
		return SellerName;
	}

	public void setSellerName(String sellerName) {
		SellerName = sellerName;
	}

	public void setPassword(String password) {
		Password = password;
	}

	public String getMobileNo() {
		return MobileNo;
	}

	public void setMobileNo(String mobileNo) {
		MobileNo = mobileNo;
	}

	public String getIdCardNo() {
		return IdCardNo;
	}

	public void setIdCardNo(String idCardNo) {
		IdCardNo = idCardNo;
	}

	public void setProvinceCode(String provinceCode) {
		ProvinceCode = provinceCode;
	}

	public String getProvinceName() {
		return ProvinceName;
	}

	public void setProvinceName(String provinceName) {
		ProvinceName = provinceName;
	}

	public void setCityCode(String cityCode) {
		CityCode = cityCode;
	}

	public String getCityName() {
		return CityName;
	}

	public void setCityName(String cityName) {
		CityName = cityName;
	}

	public void setCountyCode(String countyCode) {
		CountyCode = countyCode;
	}

	public String getCountyName() {
		return CountyName;
	}

	public void setCountyName(String countyName) {
		CountyName = countyName;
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

	public String getIsSetTradePassword() {
		return IsSetTradePassword;
	}

	public void setIsSetTradePassword(String isSetTradePassword) {
		IsSetTradePassword = isSetTradePassword;
	}

	public String getAvatarUrl() {
		return AvatarUrl;
	}

	public void setAvatarUrl(String avatarUrl) {
		AvatarUrl = avatarUrl;
	}

	public String getGatheringMethod() {
		return GatheringMethod;
	}

	public void setGatheringMethod(String gatheringMethod) {
		GatheringMethod = gatheringMethod;
	}

	public void setIsOfficial(String isOfficial) {
		IsOfficial = isOfficial;
	}
}
