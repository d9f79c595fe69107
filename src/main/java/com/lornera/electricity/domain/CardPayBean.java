/*
 * Holds a single CardPayContentBean as its content, on top of what ElementParserBean declares. The
 * getter and setter do no checks, so content stays null until it is set. The nested bean carries
 * three int fields and two String fields.
 */
package com.lornera.electricity.domain;

import com.lornera.elementlib.domain.ElementParserBean;

public class CardPayBean extends ElementParserBean{
	
	private CardPayContentBean content;

	public CardPayContentBean getContent() {
		return content;
	}

	public void setContent(CardPayContentBean content) {
		this.content = content;
	}
	
	/**
	 * This is a non-static inner class, so each instance keeps a reference to an enclosing
	 * CardPayBean and can only be created through one. Unset int fields read as 0 and unset
	 * strings as null.
	 */
	public class CardPayContentBean {
		private int USER_ID;
		private int ACCOUNT_ID;
		private int IS_MEMORY;
		private String CARD_NUMBER;
		private String TELEPHONE;
		public int getUSER_ID() {
			return USER_ID;
		}
		public void setUSER_ID(int uSER_ID) {
			USER_ID = uSER_ID;
		}
		public int getACCOUNT_ID() {
			return ACCOUNT_ID;
		}
		public void setACCOUNT_ID(int aCCOUNT_ID) {
			ACCOUNT_ID = aCCOUNT_ID;
		}
		public int getIS_MEMORY() {
			return IS_MEMORY;
		}
		public void setIS_MEMORY(int iS_MEMORY) {
			IS_MEMORY = iS_MEMORY;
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
		
		
	}
}
