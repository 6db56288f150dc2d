/*
 * Carries one trade, filled through its setters; because it is Serializable it can be written
 * through Java serialization, for instance into a Bundle. Every value is a raw string, so amounts
 * and dates must be parsed where they are used. Many fields have only a setter, so they are stored
 * but cannot be read back through this class.
 */
package com.syteza.oms.pos.client.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A trade of the trade list (trade/agencygettradelist), all values as the server sends them.
 * The goods list starts empty, so a trade without goods still has a list to read.
 */
public class mTrade implements Serializable {

	private String TradeId;
	/**
	 * Of the fee fields, only FeeFinal has a getter, so it is the one amount a screen can read
	 * from this object.
	 */
	private String FeeTotal;
	private String FeeFinal;
	private String FeeFreight;
	private String GoodsAmount;
	private String MemberId;
	private String MemberNickName;
	private String ConsigneeName;
	private String ConsigneeAddress;
	private String ConsigneePhone;
	private String ProvinceCode;
	private String ProvinceName;
	private String CityCode;
	private String CityName;
	private String CountyCode;
	private String CountyName;
	private String ZipCode;
	private String StoreId;
	private String StoreName;
	private String TenantId;
	private String FeeReduce;
	private String FeeReduceTitle;
	private String PromoId;
	/**
	 * TradeState, PaymentMethod and ReceiveMethod stay null until set, so compare with the literal
	 * first, as in "1".equals(getTradeState()), to avoid a NullPointerException.
	 */
	private String TradeState;
	private String PaymentMethod;
	private String ReceiveMethod;
	private String RemarkBuyer;
	private String RemarkSeller;
	private String IsAsterisk;
	private String CreateTime;
	private String ParentId;
	private String TradePayNo;
	private String ExpressName;
	private String ExpressNumber;
	private String SellerId;
	private String SellerName;
	private String SellerType;
	private String IsException;
	private String ExceptionType;
	private String ExceptionExplain;
	private String ServiceSellerId;
	private String WeixinPayQrCode;
	/**
	 * The list starts empty, so getArrayList returns null only if setArrayList was given null.
	 * Serializing a trade that holds goods also needs mGoodList to be Serializable, or writing
	 * fails with NotSerializableException.
	 */
	private ArrayList<mGoodList> arrayList = new ArrayList<mGoodList>();

	public String getTradeId() {
		return TradeId;
	}

	public void setTradeId(String tradeId) {
		TradeId = tradeId;
	}

	public void setFeeTotal(String feeTotal) {
		FeeTotal = feeTotal;
	}

	public String getFeeFinal() {
		return FeeFinal;
	}

	public void setFeeFinal(String feeFinal) {
		FeeFinal = feeFinal;
	}

	public void setFeeFreight(String feeFreight) {
		FeeFreight = feeFreight;
	}

	public void setGoodsAmount(String goodsAmount) {
		GoodsAmount = goodsAmount;
	}

	public void setMemberId(String memberId) {
		MemberId = memberId;
	}

	/**
	 * MemberNickName is the only buyer detail with a getter; the consignee name, phone and address
	 * can be set but not read back.
	 */
	public String getMemberNickName() {
		return MemberNickName;
	}

	public void setMemberNickName(String memberNickName) {
		MemberNickName = memberNickName;
	}

	public void setConsigneeName(String consigneeName) {
		ConsigneeName = consigneeName;
	}

	public void setConsigneeAddress(String consigneeAddress) {
		ConsigneeAddress = consigneeAddress;
	}

	public void setConsigneePhone(String consigneePhone) {
		ConsigneePhone = consigneePhone;
	}

	public void setProvinceCode(String provinceCode) {
		ProvinceCode = provinceCode;
	}

	public void setProvinceName(String provinceName) {
		ProvinceName = provinceName;
	}

	public void setCityCode(String cityCode) {
		CityCode = cityCode;
	}

	public void setCityName(String cityName) {
		CityName = cityName;
	}

	public void setCountyCode(String countyCode) {
		CountyCode = countyCode;
	}

	public void setCountyName(String countyName) {
		CountyName = countyName;
	}

	public void setZipCode(String zipCode) {
		ZipCode = zipCode;
	}

	/**
	 * Besides getTradeId, getStoreId and getSellerId are the only id getters; MemberId, TenantId,
	 * ParentId, PromoId and ServiceSellerId are write-only here.
	 */
	public String getStoreId() {
		return StoreId;
	}

	public void setStoreId(String storeId) {
		StoreId = storeId;
	}

	public void setStoreName(String storeName) {
		StoreName = storeName;
	}

	public void setTenantId(String tenantId) {
		TenantId = tenantId;
	}

	public void setFeeReduce(String feeReduce) {
		FeeReduce = feeReduce;
	}

	public void setFeeReduceTitle(String feeReduceTitle) {
		FeeReduceTitle = feeReduceTitle;
	}

	public void setPromoId(String promoId) {
		PromoId = promoId;
	}

	public String getTradeState() {
		return TradeState;
	}

	public void setTradeState(String tradeState) {
		TradeState = tradeState;
	}

	public String getPaymentMethod() {
		return PaymentMethod;
	}

	public void setPaymentMethod(String paymentMethod) {
		PaymentMethod = paymentMethod;
	}

	public String getReceiveMethod() {
		return ReceiveMethod;
	}

	public void setReceiveMethod(String receiveMethod) {
		ReceiveMethod = receiveMethod;
	}

	public void setRemarkBuyer(String remarkBuyer) {
		RemarkBuyer = remarkBuyer;
	}

	/**
	 * RemarkSeller can be read while RemarkBuyer can only be set; a null remark means none was
	 * set.
	 */
	public String getRemarkSeller() {
		return RemarkSeller;
	}

	public void setRemarkSeller(String remarkSeller) {
		RemarkSeller = remarkSeller;
	}

	public void setIsAsterisk(String isAsterisk) {
		IsAsterisk = isAsterisk;
	}

	/**
	 * CreateTime is the server's text, not a parsed date, so sorting trades by it compares strings
	 * unless the caller parses it.
	 */
	public String getCreateTime() {
		return CreateTime;
	}

	public void setCreateTime(String createTime) {
		CreateTime = createTime;
	}

	public void setParentId(String parentId) {
		ParentId = parentId;
	}

	public void setTradePayNo(String tradePayNo) {
		TradePayNo = tradePayNo;
	}

	public void setExpressName(String expressName) {
		ExpressName = expressName;
	}

	public void setExpressNumber(String expressNumber) {
		ExpressNumber = expressNumber;
	}

	public String getSellerId() {
		return SellerId;
	}

	public void setSellerId(String sellerId) {
		SellerId = sellerId;
	}

	public void setSellerName(String sellerName) {
		SellerName = sellerName;
	}

	public String getSellerType() {
		return SellerType;
	}

	public void setSellerType(String sellerType) {
		SellerType = sellerType;
	}

	public void setIsException(String isException) {
		IsException = isException;
	}

	public void setExceptionType(String exceptionType) {
		ExceptionType = exceptionType;
	}

	public void setExceptionExplain(String exceptionExplain) {
		ExceptionExplain = exceptionExplain;
	}

	public void setServiceSellerId(String serviceSellerId) {
		ServiceSellerId = serviceSellerId;
	}

	public void setWeixinPayQrCode(String weixinPayQrCode) {
		WeixinPayQrCode = weixinPayQrCode;
	}

	/**
	 * Returns the list itself, not a copy, so adding to or clearing it changes this trade.
	 */
	public ArrayList<mGoodList> getArrayList() {
		return arrayList;
	}

	/**
	 * Stores the caller's list by reference, so the list is then shared with this trade; passing
	 * null undoes the empty default.
	 */
	public void setArrayList(ArrayList<mGoodList> arrayList) {
		this.arrayList = arrayList;
	}
}
