/*
 * Holds card password data as parsed fields. The outer bean adds one content slot to
 * ElementParserBean, and the inner class stores its fields with plain getters and setters that
 * check nothing.
 */
package com.lornera.electricity.domain;

import com.lornera.elementlib.domain.ElementParserBean;

public class CardPassword extends ElementParserBean {
	/**
	 * Public as well as exposed through the accessors, so code can replace it directly without
	 * going through setContent.
	 */
	public CardContentPassword content;

	public CardContentPassword getContent() {
		return content;
	}

	public void setContent(CardContentPassword content) {
		this.content = content;
	}

	/**
	 * Non-static inner class, so instances need an enclosing CardPassword and are built as
	 * outer.new CardContentPassword().
	 */
	public class CardContentPassword {
		private String CREDITS_CARD;
		private String CHANNEL_ID;
		private String CUSTOMIZE_ID;
		private String SIGNED;
		private int ENCRYPT_ID;
		/**
		 * A separate field beside CREDITS_CARD; nothing here copies one into the other.
		 */
		private String CREDITS_CARD_NEW;
		private String MOBILE_NUMBER;
		/**
		 * Defaults to false when never set; its getter is isVERIFIED, following the boolean naming
		 * convention.
		 */
		private boolean VERIFIED;
		private String UNIQUE_ID;

		public String getUNIQUE_ID() {
			return UNIQUE_ID;
		}

		public void setUNIQUE_ID(String uNIQUE_ID) {
			UNIQUE_ID = uNIQUE_ID;
		}

		public int getENCRYPT_ID() {
			return ENCRYPT_ID;
		}

		public void setENCRYPT_ID(int eNCRYPT_ID) {
			ENCRYPT_ID = eNCRYPT_ID;
		}

		public String getSIGNED() {
			return SIGNED;
		}

		public void setSIGNED(String sIGNED) {
			SIGNED = sIGNED;
		}

		public String getCUSTOMIZE_ID() {
			return CUSTOMIZE_ID;
		}

		public void setCUSTOMIZE_ID(String cUSTOMIZE_ID) {
			CUSTOMIZE_ID = cUSTOMIZE_ID;
		}

		public String getCHANNEL_ID() {
			return CHANNEL_ID;
		}

		public void setCHANNEL_ID(String cHANNEL_ID) {
			CHANNEL_ID = cHANNEL_ID;
		}

		public boolean isVERIFIED() {
			return VERIFIED;
		}

		public void setVERIFIED(boolean vERIFIED) {
			VERIFIED = vERIFIED;
		}

		public String getCREDITS_CARD_NEW() {
			return CREDITS_CARD_NEW;
		}

		public void setCREDITS_CARD_NEW(String cREDITS_CARD_NEW) {
			CREDITS_CARD_NEW = cREDITS_CARD_NEW;
		}

		public String getMOBILE_NUMBER() {
			return MOBILE_NUMBER;
		}

		public void setMOBILE_NUMBER(String mOBILE_NUMBER) {
			MOBILE_NUMBER = mOBILE_NUMBER;
		}

		public String getCREDITS_CARD() {
			return CREDITS_CARD;
		}

		public void setCREDITS_CARD(String cREDITS_CARD) {
			CREDITS_CARD = cREDITS_CARD;
		}
	}
}
