/*
 * Mutable, serializable holder for one order record: identifiers, state, times, amounts, consignee
 * address, buyer and seller remarks, invoice details and three child lists for payments, goods and
 * deliveries. Every member is a plain field behind a getter and setter, with no validation,
 * defaulting or derived values. Callers fill it field by field and read it back. Nothing keeps the
 * amounts, the lists or the address parts consistent with one another.
 */
package com.syteza.oms.pos.client.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Implementing Serializable lets a whole order be written with Java object serialization. That
 * only succeeds if every element held in the payment, goods and delivery lists is itself
 * serializable; mPayList and mSendList are.
 */
public class mIndent implements Serializable{
	//订单编号
	private String IndentId;
	//订单状态
	private String IndentState;
	//下单时间
	private String TimeCreate; 
	//期望交货时间
	private String TimeDelivery;
	//订单商品金额
	private String GoodsAmount;
	//待发货商品金额
	private String GoodsAmountSend;
	//已付金额
	private float FeePaid;
	//总优惠金额
	private float FeeDiscount;
	//订单最终总额
	private float FeeFinal;
	//收货人姓名
	private String ConsigneeName;
	//收货地址(省)
	private String ProvinceName;
	//收货地址(市)
	private String CityName;
	//收货地址(区县)
	private String CountyName;
	//收货地址(详细地址)
	private String ConsigneeAddress;
	//手机
	private String ConsigneePhone;
	//付款信息
	private ArrayList<mPayList> mPayLists;
	//送货时间
	private String TimeSend;

	//商品列表
	private ArrayList<mGoodsList> mGoodsLists;
	//已发货列表
	private ArrayList<mSendList> mSendLists;
	//下单备注
	private String RemarkBuyer;
	//卖家备注
	private String RemarkSeller;
	//发票内容
	private String InvoiceContent;
	//发票抬头
	private String InvoiceTitle;
	
	/**
	 * This field and the four after it carry no description. Each stores whatever text is set,
	 * with no format check, and stays null until its setter is called.
	 */
	private String BankName;
	
	private String InvoiceType;
	
	private String RatepayingNo;
	
	private String BankAccount;
	
	private String SellerName;

	public String getSellerName() {
		return SellerName;
	}

	public void setSellerName(String sellerName) {
		SellerName = sellerName;
	}

	public String getIndentId() {
		return IndentId;
	}

	public void setIndentId(String indentId) {
		this.IndentId = indentId;
	}

	public String getIndentState() {
		return IndentState;
	}

	public void setIndentState(String indentState) {
		this.IndentState = indentState;
	}

	public String getTimeCreate() {
		return TimeCreate;
	}

	public void setTimeCreate(String timeCreate) {
		TimeCreate = timeCreate;
	}

	public String getTimeDelivery() {
		return TimeDelivery;
	}

	public void setTimeDelivery(String timeDelivery) {
		TimeDelivery = timeDelivery;
	}

	/**
	 * Goods amounts are kept as strings, unlike the float fee fields, so any arithmetic needs
	 * parsing by the caller. A non-numeric or null value is passed through unchanged.
	 */
	public String getGoodsAmount() {
		return GoodsAmount;
	}

	public void setGoodsAmount(String goodsAmount) {
		GoodsAmount = goodsAmount;
	}

	public String getGoodsAmountSend() {
		return GoodsAmountSend;
	}

	public void setGoodsAmountSend(String GoodsAmountSend) {
		this.GoodsAmountSend = GoodsAmountSend;
	}

	/**
	 * A float holds a binary approximation, so a value such as 0.1 is not stored exactly; compare
	 * or format fees with that in mind.
	 */
	public float getFeePaid() {
		return FeePaid;
	}

	public void setFeePaid(float feePaid) {
		FeePaid = feePaid;
	}

	public float getFeeDiscount() {
		return FeeDiscount;
	}

	public void setFeeDiscount(float feeDiscount) {
		FeeDiscount = feeDiscount;
	}

	public float getFeeFinal() {
		return FeeFinal;
	}

	public void setFeeFinal(float feeFinal) {
		FeeFinal = feeFinal;
	}

	public String getConsigneeName() {
		return ConsigneeName;
	}

	public void setConsigneeName(String consigneeName) {
		ConsigneeName = consigneeName;
	}

	public String getProvinceName() {
		return ProvinceName;
	}

	public void setProvinceName(String provinceName) {
		ProvinceName = provinceName;
	}

	public String getCityName() {
		return CityName;
	}

	public void setCityName(String cityName) {
		CityName = cityName;
	}

	public String getCountyName() {
		return CountyName;
	}

	public void setCountyName(String countyName) {
		CountyName = countyName;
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

	/**
	 * Returns the stored list itself, not a copy, so changes made through it alter this order; it
	 * is null until setmPayLists is called.
	 */
	public ArrayList<mPayList> getmPayLists() {
		return mPayLists;
	}

	/**
	 * Stores the caller's list by reference, so later changes to that list show through this
	 * order.
	 */
	public void setmPayLists(ArrayList<mPayList> mPayLists) {
		this.mPayLists = mPayLists;
	}

	public String getTimeSend() {
		return TimeSend;
	}

	public void setTimeSend(String timeSend) {
		TimeSend = timeSend;
	}

	/**
	 * Shares its list the same way as the payment list: the goods list is held and returned by
	 * reference and is null until set.
	 */
	public ArrayList<mGoodsList> getmGoodsLists() {
		return mGoodsLists;
	}

	public void setmGoodsLists(ArrayList<mGoodsList> mGoodsLists) {
		this.mGoodsLists = mGoodsLists;
	}

	/**
	 * Delivery records for this order. Each mSendList also carries its own order id, which nothing
	 * here checks against IndentId.
	 */
	public ArrayList<mSendList> getmSendLists() {
		return mSendLists;
	}

	public void setmSendLists(ArrayList<mSendList> mSendLists) {
		this.mSendLists = mSendLists;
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

	public String getInvoiceContent() {
		return InvoiceContent;
	}

	public void setInvoiceContent(String invoiceContent) {
		InvoiceContent = invoiceContent;
	}

	public String getInvoiceTitle() {
		return InvoiceTitle;
	}

	public void setInvoiceTitle(String invoiceTitle) {
		InvoiceTitle = invoiceTitle;
	}

	public String getBankName() {
		return BankName;
	}

	public void setBankName(String bankName) {
		BankName = bankName;
	}

	public String getInvoiceType() {
		return InvoiceType;
	}

	public void setInvoiceType(String invoiceType) {
		InvoiceType = invoiceType;
	}

	public String getRatepayingNo() {
		return RatepayingNo;
	}

	public void setRatepayingNo(String ratepayingNo) {
		RatepayingNo = ratepayingNo;
	}

	public String getBankAccount() {
		return BankAccount;
	}

	public void setBankAccount(String bankAccount) {
		BankAccount = bankAccount;
	}
	
	
}
