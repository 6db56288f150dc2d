/*
 * One bank account for receiving payments. It has five String fields with plain getters and
 * setters and no logic. Being Serializable, it can travel between screens as an intent extra.
 */
package com.syteza.oms.pos.client.model;

import java.io.Serializable;

/** [收款银行账户] one row of tenant/getbankaccount, handed back from Add_PaymentMethod as a Serializable extra */
public class mBankAccount implements Serializable {

	//银行编号
	private String BankId;
	//银行名称
	private String BankName;
	//开户行
	private String BankNameOpen;
	//开户名
	private String BankAccountName;
	//银行账号
	private String BankAccountNumber;

	/**
	 * Every getter returns null until the matching setter has run.
	 */
	public String getBankId() {
		return BankId;
	}

	public void setBankId(String bankId) {
		BankId = bankId;
	}

	public String getBankName() {
		return BankName;
	}

	public void setBankName(String bankName) {
		BankName = bankName;
	}

	public String getBankNameOpen() {
		return BankNameOpen;
	}

	public void setBankNameOpen(String bankNameOpen) {
		BankNameOpen = bankNameOpen;
	}

	public String getBankAccountName() {
		return BankAccountName;
	}

	public void setBankAccountName(String bankAccountName) {
		BankAccountName = bankAccountName;
	}

	public String getBankAccountNumber() {
		return BankAccountNumber;
	}

	public void setBankAccountNumber(String bankAccountNumber) {
		BankAccountNumber = bankAccountNumber;
	}
}
