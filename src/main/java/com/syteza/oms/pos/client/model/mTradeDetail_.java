/*
 * Holds one trade's detail for display. Unlike mTrade, it is not Serializable, so it cannot be
 * written through Java serialization, and every field has both a getter and a setter. Values are
 * raw strings; Logistics and GoodsLists are the only nested data.
 */
package com.syteza.oms.pos.client.model;

import java.util.ArrayList;

/**
 * One trade of trade/getbyid, as the detail and logistics screens show it. Logistics stays null
 * when the server sends no records; the goods list starts empty.
 */
public class mTradeDetail_ {

	private String TradeId;
	private String TradeState;
	private String ReceiveMethod;
	private String SellerType;
	private String TakeCode;
	/**
	 * The fee fields are text, and adding two of them with + joins them, so "5" + "3" gives "53";
	 * parse each one before doing arithmetic.
	 */
	private String FeeFinal;
	private String FeeFreight;
	private String FeeTotal;
	private String FeeReduce;
	private String ConsigneeName;
	private String ConsigneePhone;
	/**
	 * DetailAddress is one combined string, while mTrade keeps the province, city and county parts
	 * apart.
	 */
	private String DetailAddress;
	private String TradePayNo;
	/**
	 * CreateTime is the server's text, not a parsed date.
	 */
	private String CreateTime;
	private String GoodsAmount;
	private String WeixinPayUrl;
	private String WeixinPayQrCode;
	private String ParentId;
	private String MemberId;
	private String CourierName;
	private String ExpressName;
	private String ExpressNumber;
	/**
	 * Starts null, not empty, so a reader must null-check it before iterating or calling size(),
	 * unlike GoodsLists.
	 */
	private ArrayList<mLogistics> Logistics;
	/**
	 * Starts empty, so a detail with no goods can still be iterated; setGoodsLists(null) removes
	 * that guarantee.
	 */
	private ArrayList<mGoodList> GoodsLists = new ArrayList<mGoodList>();

	public String getTradeId() {
		return TradeId;
	}

	public void setTradeId(String tradeId) {
		TradeId = tradeId;
	}

	public String getTradeState() {
		return TradeState;
	}

	public void setTradeState(String tradeState) {
		TradeState = tradeState;
	}

	public String getReceiveMethod() {
		return ReceiveMethod;
	}

	public void setReceiveMethod(String receiveMethod) {
		ReceiveMethod = receiveMethod;
	}

	public String getSellerType() {
		return SellerType;
	}

	public void setSellerType(String sellerType) {
		SellerType = sellerType;
	}

	public String getTakeCode() {
		return TakeCode;
	}

	public void setTakeCode(String takeCode) {
		TakeCode = takeCode;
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

	public String getFeeTotal() {
		return FeeTotal;
	}

	public void setFeeTotal(String feeTotal) {
		FeeTotal = feeTotal;
	}

	public String getFeeReduce() {
		return FeeReduce;
	}

	public void setFeeReduce(String feeReduce) {
		FeeReduce = feeReduce;
	}

	public String getConsigneeName() {
		return ConsigneeName;
	}

	public void setConsigneeName(String consigneeName) {
		ConsigneeName = consigneeName;
	}

	public String getConsigneePhone() {
		return ConsigneePhone;
	}

	public void setConsigneePhone(String consigneePhone) {
		ConsigneePhone = consigneePhone;
	}

	public String getDetailAddress() {
		return DetailAddress;
	}

	public void setDetailAddress(String detailAddress) {
		DetailAddress = detailAddress;
	}

	public String getTradePayNo() {
		return TradePayNo;
	}

	public void setTradePayNo(String tradePayNo) {
		TradePayNo = tradePayNo;
	}

	public String getCreateTime() {
		return CreateTime;
	}

	public void setCreateTime(String createTime) {
		CreateTime = createTime;
	}

	public String getGoodsAmount() {
		return GoodsAmount;
	}

	public void setGoodsAmount(String goodsAmount) {
		GoodsAmount = goodsAmount;
	}

	public String getWeixinPayUrl() {
		return WeixinPayUrl;
	}

	public void setWeixinPayUrl(String weixinPayUrl) {
		WeixinPayUrl = weixinPayUrl;
	}

	public String getWeixinPayQrCode() {
		return WeixinPayQrCode;
	}

	public void setWeixinPayQrCode(String weixinPayQrCode) {
		WeixinPayQrCode = weixinPayQrCode;
	}

	public String getParentId() {
		return ParentId;
	}

	public void setParentId(String parentId) {
		ParentId = parentId;
	}

	public String getMemberId() {
		return MemberId;
	}

	public void setMemberId(String memberId) {
		MemberId = memberId;
	}

	public String getCourierName() {
		return CourierName;
	}

	public void setCourierName(String courierName) {
		CourierName = courierName;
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

	/**
	 * Returns the field itself, which may be null; records a caller adds to it change this detail.
	 */
	public ArrayList<mLogistics> getLogistics() {
		return Logistics;
	}

	public void setLogistics(ArrayList<mLogistics> logistics) {
		Logistics = logistics;
	}

	/**
	 * Returns the live list, not a copy, so a caller's edits show up in this detail.
	 */
	public ArrayList<mGoodList> getGoodsLists() {
		return GoodsLists;
	}

	/**
	 * Stores the given list by reference; passing null brings back the null case that the empty
	 * default avoids.
	 */
	public void setGoodsLists(ArrayList<mGoodList> goodsLists) {
		GoodsLists = goodsLists;
	}
}
