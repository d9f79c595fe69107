/*
 * Parse target for the credit card account list: ElementParserBean base fields plus a list of
 * items carrying card number, telephone and account id strings.
 */
package com.lornera.electricity.domain;

import com.lornera.elementlib.domain.ElementParserBean;

import java.util.List;

/**
 * 信用卡账户列表（getCardAccountList）；内容类也用于 CardMemoryParserBean
 */
public class CardAccountParserBean extends ElementParserBean {

	/**
	 * Null until set; an absent list is not replaced by an empty one.
	 */
	private List<CardAccountContentParserBean> content;

	public List<CardAccountContentParserBean> getContent() {
		return content;
	}

	public void setContent(List<CardAccountContentParserBean> content) {
		this.content = content;
	}

	/**
	 * Non-static inner class, so a direct construction needs an enclosing CardAccountParserBean
	 * instance.
	 */
	public class CardAccountContentParserBean {
		private String CARD_NUMBER;
		private String TELEPHONE;
		private String ACCOUNT_ID;

		public String getCARD_NUMBER() {
			return CARD_NUMBER;
		}

		public void setCARD_NUMBER(String cARD_NUMBER) {
			CARD_NUMBER = cARD_NUMBER;
		}

		public String getTELEPHONE() {
			return TELEPHONE;
		}

		public void setTELEPHONE(String tELEPHONE) {
			TELEPHONE = tELEPHONE;
		}

		public String getACCOUNT_ID() {
			return ACCOUNT_ID;
		}

		public void setACCOUNT_ID(String aCCOUNT_ID) {
			ACCOUNT_ID = aCCOUNT_ID;
		}
	}
}
