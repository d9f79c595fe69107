/*
 * Holds an account record as parsed data. The outer bean adds one content slot to
 * ElementParserBean, and the inner class stores the account's fields with plain getters and
 * setters that neither check nor convert values.
 */
package com.lornera.electricity.domain;

import com.lornera.elementlib.domain.ElementParserBean;

public class AccountParserBean extends ElementParserBean {
	/**
	 * Null until setContent runs.
	 */
	private AccountContentParserBean content;

	public AccountContentParserBean getContent() {
		return content;
	}

	public void setContent(AccountContentParserBean content) {
		this.content = content;
	}

	/**
	 * Non-static inner class, so instances need an enclosing AccountParserBean and are built as
	 * outer.new AccountContentParserBean().
	 */
	public class AccountContentParserBean{
		private String CARD_NUMBER;
		private String NAME;
		/**
		 * The only numeric field; if never set, it reads as 0 rather than null.
		 */
		private int USER_ID;
		private String jsessionId;

		public String getJsessionId() {
			return jsessionId;
		}

		public void setJsessionId(String jsessionId) {
			this.jsessionId = jsessionId;
		}
		private String EMAIL;
		private String TELEPHONE;
		private String PRIV_STRING;
		private String PRIV_PASSWORD;
		private String PRIV_NUMBER;
		private String LAST_LOGIN_TIMES;
		private String REGISTER_TIMES;

		public String getREGISTER_TIMES() {
			return REGISTER_TIMES;
		}

		/**
		 * Each setter's parameter differs from its field only in the case of the first letter, so
		 * the bare assignment still writes the field. A parameter renamed to match the field
		 * exactly would assign to itself instead.
		 */
		public void setREGISTER_TIMES(String rEGISTER_TIMES) {
			REGISTER_TIMES = rEGISTER_TIMES;
		}

		public String getLAST_LOGIN_TIMES() {
			return LAST_LOGIN_TIMES;
		}

		public void setLAST_LOGIN_TIMES(String lAST_LOGIN_TIMES) {
			LAST_LOGIN_TIMES = lAST_LOGIN_TIMES;
		}

		public String getNAME() {
			return NAME;
		}

		public void setNAME(String nAME) {
			NAME = nAME;
		}

		public int getUSER_ID() {
			return USER_ID;
		}

		public void setUSER_ID(int uSER_ID) {
			USER_ID = uSER_ID;
		}

		public String getEMAIL() {
			return EMAIL;
		}

		public void setEMAIL(String eMAIL) {
			EMAIL = eMAIL;
		}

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

		public String getPRIV_STRING() {
			return PRIV_STRING;
		}

		public void setPRIV_STRING(String pRIV_STRING) {
			PRIV_STRING = pRIV_STRING;
		}

		public String getPRIV_PASSWORD() {
			return PRIV_PASSWORD;
		}

		public void setPRIV_PASSWORD(String pRIV_PASSWORD) {
			PRIV_PASSWORD = pRIV_PASSWORD;
		}

		public String getPRIV_NUMBER() {
			return PRIV_NUMBER;
		}

		public void setPRIV_NUMBER(String pRIV_NUMBER) {
			PRIV_NUMBER = pRIV_NUMBER;
		}

	}
}
