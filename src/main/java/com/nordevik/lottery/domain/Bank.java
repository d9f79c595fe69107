/*
 * Value holder for one bank entry: picture id, name, location, card number and a selection flag.
 */
package com.nordevik.lottery.domain;

public class Bank {
	private int picId;

	private String bankName;
	private String locale;
	private String  bankNum;
	private boolean isSelect;
	/**
	 * Constructors that omit fields leave them at Java defaults: picId 0, strings null and
	 * isSelect false.
	 */
	public Bank() {
		super();
	}
	public Bank(String bankName, String locale, String bankNum) {
		super();
		this.bankName = bankName;
		this.locale = locale;
		this.bankNum = bankNum;
	}
	public Bank(int picId, String bankName, String locale, String bankNum) {
		super();
		this.picId = picId;
		this.bankName = bankName;
		this.locale = locale;
		this.bankNum = bankNum;
	}
	public Bank(int picId, String bankName) {
		super();
		this.picId = picId;
		this.bankName = bankName;
	}
	public boolean isSelect() {
		return isSelect;
	}
	public void setSelect(boolean isSelect) {
		this.isSelect = isSelect;
	}
	public int getPicId() {
		return picId;
	}
	public void setPicId(int picId) {
		this.picId = picId;
	}
	public String getBankName() {
		return bankName;
	}
	public void setBankName(String bankName) {
		this.bankName = bankName;
	}
	public String getLocale() {
		return locale;
	}
	public void setLocale(String locale) {
		this.locale = locale;
	}
	public String getBankNum() {
		return bankNum;
	}
	public void setBankNum(String bankNum) {
		this.bankNum = bankNum;
	}
	
}
