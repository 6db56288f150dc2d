/*
 * Serializable holder for one payment made against an order: payment id, amount, method, buyer
 * remark, bank details, proof picture, payment time, and audit and void flags with their times.
 * All values are strings passed through the accessors unchanged, so the amount and flags must be
 * parsed by callers. Being Serializable lets it travel inside a serialized mIndent's payment list.
 */
package com.syteza.oms.pos.client.model;

import java.io.Serializable;

/** [付款信息] */
public class mPayList  implements Serializable  {
	//付款编号
	private String PayId;
	//付款金额
	private String FeePay;
	//付款方式
	private String PaymentMethod;
	//下单备注
	private String RemarkBuyer;
	//开户行编号
	private String BankId;
	//开户行
	private String OpeningBank;
	//银行账号
	private String AccountNo;
	//开户名
	private String AccounName;
	//付款凭证
	private String ProofPic;
	//付款时间
	private String TimeCreate;
	//是否审核
	private String IsAudit;
	//审核时间
	private String TimeAudit;
	//是否作废
	private String IsAbolish;
	//作废时间
	private String TimeAbolish;

	public String getPayId() {
		return PayId;
	}

	public void setPayId(String payId) {
		PayId = payId;
	}

	/**
	 * FeePay is text, unlike mIndent's float fees, so totals across payments need parsing, and a
	 * malformed value is not caught here.
	 */
	public String getFeePay() {
		return FeePay;
	}

	public void setFeePay(String feePay) {
		FeePay = feePay;
	}

	public String getTimeCreate() {
		return TimeCreate;
	}

	public void setTimeCreate(String timeCreate) {
		TimeCreate = timeCreate;
	}

	/**
	 * The audit flag and its time are independent fields: setting IsAudit does not stamp
	 * TimeAudit. The same holds for IsAbolish and TimeAbolish.
	 */
	public String getIsAudit() {
		return IsAudit;
	}

	public void setIsAudit(String isAudit) {
		IsAudit = isAudit;
	}

	public String getTimeAudit() {
		return TimeAudit;
	}

	public void setTimeAudit(String timeAudit) {
		TimeAudit = timeAudit;
	}
	
	public String getIsAbolish() {
		return IsAbolish;
	}

	public void setIsAbolish(String isAbolish) {
		IsAbolish = isAbolish;
	}

	public String getTimeAbolish() {
		return TimeAbolish;
	}

	public void setTimeAbolish(String timeAbolish) {
		TimeAbolish = timeAbolish;
	}

	public String getPaymentMethod() {
		return PaymentMethod;
	}

	public void setPaymentMethod(String paymentMethod) {
		PaymentMethod = paymentMethod;
	}

	public String getRemarkBuyer() {
		return RemarkBuyer;
	}

	public void setRemarkBuyer(String remarkBuyer) {
		RemarkBuyer = remarkBuyer;
	}

	public String getBankId() {
		return BankId;
	}

	public void setBankId(String bankId) {
		BankId = bankId;
	}

	public String getOpeningBank() {
		return OpeningBank;
	}

	public void setOpeningBank(String openingBank) {
		OpeningBank = openingBank;
	}

	public String getAccountNo() {
		return AccountNo;
	}

	public void setAccountNo(String accountNo) {
		AccountNo = accountNo;
	}

	public String getAccounName() {
		return AccounName;
	}

	public void setAccounName(String accounName) {
		AccounName = accounName;
	}

	public String getProofPic() {
		return ProofPic;
	}

	public void setProofPic(String proofPic) {
		ProofPic = proofPic;
	}
	
	
}
