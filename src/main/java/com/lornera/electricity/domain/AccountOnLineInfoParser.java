/*
 * Parse target for the driver account list response: the ElementParserBean base fields plus a list
 * of content items, each holding card number, name, driver number and account id as strings. No
 * logic beyond accessors lives here.
 */
package com.lornera.electricity.domain;

import com.lornera.elementlib.domain.ElementParserBean;

import java.util.List;

/**
 * 驾驶人账户列表（getAccountOnlineList）
 */
public class AccountOnLineInfoParser extends ElementParserBean {

	/**
	 * Stays null until set, so readers cannot assume an empty list.
	 */
	private List<AccountOnLineInfoContent> content;

	public List<AccountOnLineInfoContent> getContent() {
		return content;
	}

	public void setContent(List<AccountOnLineInfoContent> content) {
		this.content = content;
	}

	/**
	 * Non-static inner class: an item built outside parsing needs an enclosing instance, as in
	 * outer.new AccountOnLineInfoContent().
	 */
	public class AccountOnLineInfoContent {
		private String ACCOUNT_CARD_NUMBER;
		private String ACCOUNT_NAME;
		private String ACCOUNT_DRIVER_NUMBER;
		private String ACCOUNT_ID;

		public String getACCOUNT_CARD_NUMBER() {
			return ACCOUNT_CARD_NUMBER;
		}

		public void setACCOUNT_CARD_NUMBER(String aCCOUNT_CARD_NUMBER) {
			ACCOUNT_CARD_NUMBER = aCCOUNT_CARD_NUMBER;
		}

		public String getACCOUNT_NAME() {
			return ACCOUNT_NAME;
		}

		public void setACCOUNT_NAME(String aCCOUNT_NAME) {
			ACCOUNT_NAME = aCCOUNT_NAME;
		}

		public String getACCOUNT_DRIVER_NUMBER() {
			return ACCOUNT_DRIVER_NUMBER;
		}

		public void setACCOUNT_DRIVER_NUMBER(String aCCOUNT_DRIVER_NUMBER) {
			ACCOUNT_DRIVER_NUMBER = aCCOUNT_DRIVER_NUMBER;
		}

		public String getACCOUNT_ID() {
			return ACCOUNT_ID;
		}

		public void setACCOUNT_ID(String aCCOUNT_ID) {
			ACCOUNT_ID = aCCOUNT_ID;
		}
	}
}
