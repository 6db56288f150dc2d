package com.syteza.oms.pos.client.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A trade of the trade list (trade/agencygettradelist), all values as the server sends them.
 * The goods list starts empty, so a trade without goods still has a list to read.
 */
public class mTrade implements Serializable {

	private String TradeId;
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
	private ArrayList<mGoodList> arrayList = new ArrayList<mGoodList>();

	public String getTradeId() {
		return TradeId;
	}

	public void setTradeId(String tradeId) {
		TradeId = tradeId;
	}

	public String getFeeTotal() {
		return FeeTotal;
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

	public String getFeeFreight() {
		return FeeFreight;
	}

	public void setFeeFreight(String feeFreight) {
		FeeFreight = feeFreight;
	}

	public String getGoodsAmount() {
		return GoodsAmount;
	}

	public void setGoodsAmount(String goodsAmount) {
		GoodsAmount = goodsAmount;
	}

	public String getMemberId() {
		return MemberId;
	}

	public void setMemberId(String memberId) {
		MemberId = memberId;
	}

	public String getMemberNickName() {
		return MemberNickName;
	}

	public void setMemberNickName(String memberNickName) {
		MemberNickName = memberNickName;
	}

	public String getConsigneeName() {
		return ConsigneeName;
	}

	public void setConsigneeName(String consigneeName) {
		ConsigneeName = consigneeName;
	}

	public String getConsigneeAddress() {
		return ConsigneeAddress;
	}

	public void setConsigneeAddress(String consigneeAddress) {
		ConsigneeAddress = consigneeAddress;
	}

	public String getConsigneePhone() {
		return ConsigneePhone;
	}

	public void setConsigneePhone(String consigneePhone) {
		ConsigneePhone = consigneePhone;
	}

	public String getProvinceCode() {
		return ProvinceCode;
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

	public String getCityCode() {
		return CityCode;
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

	public String getCountyCode() {
		return CountyCode;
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

	public String getZipCode() {
		return ZipCode;
	}

	public void setZipCode(String zipCode) {
		ZipCode = zipCode;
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

	public String getTenantId() {
		return TenantId;
	}

	public void setTenantId(String tenantId) {
		TenantId = tenantId;
	}

	public String getFeeReduce() {
		return FeeReduce;
	}

	public void setFeeReduce(String feeReduce) {
		FeeReduce = feeReduce;
	}

	public String getFeeReduceTitle() {
		return FeeReduceTitle;
	}

	public void setFeeReduceTitle(String feeReduceTitle) {
		FeeReduceTitle = feeReduceTitle;
	}

	public String getPromoId() {
		return PromoId;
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

	public String getRemarkBuyer() {
		return RemarkBuyer;
	}

	public void setRemarkBuyer(String remarkBuyer) {
		RemarkBuyer = remarkBuyer;
	}

	public String getRemarkSeller() {
		return RemarkSeller;
	}

	public void setRemarkSeller(String remarkSeller) {
		RemarkSeller = remarkSeller;
	}

	public String getIsAsterisk() {
		return IsAsterisk;
	}

	public void setIsAsterisk(String isAsterisk) {
		IsAsterisk = isAsterisk;
	}

	public String getCreateTime() {
		return CreateTime;
	}

	public void setCreateTime(String createTime) {
		CreateTime = createTime;
	}

	public String getParentId() {
		return ParentId;
	}

	public void setParentId(String parentId) {
		ParentId = parentId;
	}

	public String getTradePayNo() {
		return TradePayNo;
	}

	public void setTradePayNo(String tradePayNo) {
		TradePayNo = tradePayNo;
	}

	public String getExpressName() {
		return ExpressName;
	}

	public void setExpressName(String expressName) {
		ExpressName = expressName;
	}

	public String getExpressNumber() {
		return ExpressNumber;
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

	public String getSellerName() {
		return SellerName;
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

	public String getIsException() {
		return IsException;
	}

	public void setIsException(String isException) {
		IsException = isException;
	}

	public String getExceptionType() {
		return ExceptionType;
	}

	public void setExceptionType(String exceptionType) {
		ExceptionType = exceptionType;
	}

	public String getExceptionExplain() {
		return ExceptionExplain;
	}

	public void setExceptionExplain(String exceptionExplain) {
		ExceptionExplain = exceptionExplain;
	}

	public String getServiceSellerId() {
		return ServiceSellerId;
	}

	public void setServiceSellerId(String serviceSellerId) {
		ServiceSellerId = serviceSellerId;
	}

	public String getWeixinPayQrCode() {
		return WeixinPayQrCode;
	}

	public void setWeixinPayQrCode(String weixinPayQrCode) {
		WeixinPayQrCode = weixinPayQrCode;
	}

	public ArrayList<mGoodList> getArrayList() {
		return arrayList;
	}

	public void setArrayList(ArrayList<mGoodList> arrayList) {
		this.arrayList = arrayList;
	}
}
