/*
 * Plain holder for a card's type and issuing bank; setters store values unchecked and getters
 * return them unchanged.
 */
package com.lanvilio.umspay.other;

/**
 * 卡类型与发卡银行
 */
public class CardBankInfo {

	private String cardType;
	private String bankName;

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
