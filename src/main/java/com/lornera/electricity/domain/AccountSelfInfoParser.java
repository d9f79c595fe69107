/*
 * Parse target for the vehicle account list response: the ElementParserBean base fields plus a
 * list of content items, each with card number, name, ACCOUNT_HPHM, ACCOUNT_CLSBDH and account id
 * as strings.
 */
package com.lornera.electricity.domain;

import com.lornera.elementlib.domain.ElementParserBean;

import java.util.List;

/**
 * 机动车账户列表（getAccountSelfRulingList）
 */
public class AccountSelfInfoParser extends ElementParserBean {

	/**
	 * Stays null until set, so readers cannot assume an empty list.
	 */
	private List<AccountSelfInfoContent> content;

	public List<AccountSelfInfoContent> getContent() {
		return content;
	}

	public void setContent(List<AccountSelfInfoContent> content) {
		this.content = content;
	}

	/**
	 * Non-static inner class: constructing an item directly needs an enclosing instance, as in
	 * outer.new AccountSelfInfoContent().
	 */
	public class AccountSelfInfoContent {
		private String ACCOUNT_CARD_NUMBER;
		private String ACCOUNT_NAME;
		private String ACCOUNT_HPHM;
		private String ACCOUNT_CLSBDH;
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

		public String getACCOUNT_HPHM() {
			return ACCOUNT_HPHM;
		}

		public void setACCOUNT_HPHM(String aCCOUNT_HPHM) {
			ACCOUNT_HPHM = aCCOUNT_HPHM;
		}

		public String getACCOUNT_CLSBDH() {
			return ACCOUNT_CLSBDH;
		}

		public void setACCOUNT_CLSBDH(String aCCOUNT_CLSBDH) {
			ACCOUNT_CLSBDH = aCCOUNT_CLSBDH;
		}

		public String getACCOUNT_ID() {
			return ACCOUNT_ID;
		}

		public void setACCOUNT_ID(String aCCOUNT_ID) {
			ACCOUNT_ID = aCCOUNT_ID;
		}
	}
}
