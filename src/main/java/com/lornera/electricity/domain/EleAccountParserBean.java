/*
 * Parse target for the electricity account list: ElementParserBean base fields plus a list of
 * items, each holding account number, name, address and id as strings.
 */
package com.lornera.electricity.domain;

import com.lornera.elementlib.domain.ElementParserBean;

import java.util.List;

/**
 * 电费账户列表（getAccountList）
 */
public class EleAccountParserBean extends ElementParserBean {

	/**
	 * Null until set, so readers cannot assume an empty list.
	 */
	private List<EleAccountContentParserBean> content;

	public List<EleAccountContentParserBean> getContent() {
		return content;
	}

	public void setContent(List<EleAccountContentParserBean> content) {
		this.content = content;
	}

	/**
	 * Non-static inner class: building an item directly needs an enclosing instance, as in
	 * outer.new EleAccountContentParserBean().
	 */
	public class EleAccountContentParserBean {
		private String ACCOUNT_NUMBER;
		private String ACCOUNT_NAME;
		private String ACCOUNT_ADDRESS;
		private String ACCOUNT_ID;

		public String getACCOUNT_NUMBER() {
			return ACCOUNT_NUMBER;
		}

		public void setACCOUNT_NUMBER(String aCCOUNT_NUMBER) {
			ACCOUNT_NUMBER = aCCOUNT_NUMBER;
		}

		public String getACCOUNT_NAME() {
			return ACCOUNT_NAME;
		}

		public void setACCOUNT_NAME(String aCCOUNT_NAME) {
			ACCOUNT_NAME = aCCOUNT_NAME;
		}

		public String getACCOUNT_ADDRESS() {
			return ACCOUNT_ADDRESS;
		}

		public void setACCOUNT_ADDRESS(String aCCOUNT_ADDRESS) {
			ACCOUNT_ADDRESS = aCCOUNT_ADDRESS;
		}

		public String getACCOUNT_ID() {
			return ACCOUNT_ID;
		}

		public void setACCOUNT_ID(String aCCOUNT_ID) {
			ACCOUNT_ID = aCCOUNT_ID;
		}
	}
}
