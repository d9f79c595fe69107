/*
 * Wraps one registration record as the content of an ElementParserBean, keeping name, email, card
 * number and telephone as strings and the user id as an int in a Register object reached through
 * getContent and setContent.
 */
package com.lornera.electricity.domain;

import com.lornera.elementlib.domain.ElementParserBean;

public class RegisterParserBean extends ElementParserBean {
	private Register content;

	public Register getContent() {
		return content;
	}

	public void setContent(Register content) {
		this.content = content;
	}

	/**
	 * Inner and not static, so a Register can only be created through an existing
	 * RegisterParserBean instance.
	 */
	public class Register {
		private String NAME;
		private String EMAIL;
		private String CARD_NUMBER;
		private String TELEPHONE;
		private int USER_ID;
		
		
		public String getNAME() {
			return NAME;
		}
		public void setNAME(String nAME) {
			NAME = nAME;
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
		public void setCARD_NUMBER(String cARDNUMBER) {
			CARD_NUMBER = cARDNUMBER;
		}
		public String getTELEPHONE() {
			return TELEPHONE;
		}
		public void setTELEPHONE(String tELEPHONE) {
			TELEPHONE = tELEPHONE;
		}
		public int getUSER_ID() {
			return USER_ID;
		}
		public void setUSER_ID(int uSERID) {
			USER_ID = uSERID;
		}
	}

}
