/*
 * Mutable holder for one bound card's details: six string fields, each with a getter and setter.
 * None is validated or converted, so any value set, including null, is returned as is.
 */
package com.lanvilio.umspay.other;

/**
 * 已绑定卡的详情
 */
public class CardDetail {

	private String pan;
	private String time;
	/**
	 * Kept as a string even though it is a count; nothing here parses it as a number.
	 */
	private String transCount;
	private String cardAlias;
	private String cardType;
	private String bankName;

	public String getPan() {
		return pan;
	}

	public void setPan(String pan) {
		this.pan = pan;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getTransCount() {
		return transCount;
	}

	public void setTransCount(String transCount) {
		this.transCount = transCount;
	}

	public String getCardAlias() {
		return cardAlias;
	}

	public void setCardAlias(String cardAlias) {
		this.cardAlias = cardAlias;
	}

	public String getCardType() {
		return cardType;
	}

	public void setCardType(String cardType) {
		this.cardType = cardType;
	}

	public String getBankName() {
		return bankName;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}
}
