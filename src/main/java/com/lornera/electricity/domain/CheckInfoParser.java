/*
 * Wraps one CheckInfoContent of four String fields as the content of an ElementParserBean
 * subclass, and both levels implement Serializable. The accessors pass values straight through
 * with no validation.
 */
package com.lornera.electricity.domain;

import com.lornera.elementlib.domain.ElementParserBean;

import java.io.Serializable;

public class CheckInfoParser extends ElementParserBean implements Serializable {
		private CheckInfoContent content;

		public CheckInfoContent getContent() {
			return content;
		}

		public void setContent(CheckInfoContent content) {
			this.content = content;
		}
         
		/**
		 * This is a non-static inner class, so any instance needs an outer CheckInfoParser to
		 * exist. Serializing an instance also writes that enclosing bean through the implicit
		 * outer reference. Every field is null until its setter runs.
		 */
		public class CheckInfoContent implements Serializable {
			private String ACCOUNT_CLSBDH;
			private String ACCOUNT_HPHM;
			private String CARD_NUMBER;
			private String DRIVER_NUMBER;

			public String getDRIVER_NUMBER() {
				return DRIVER_NUMBER;
			}

			public void setDRIVER_NUMBER(String dRIVER_NUMBER) {
				DRIVER_NUMBER = dRIVER_NUMBER;
			}

			public String getCARD_NUMBER() {
				return CARD_NUMBER;
			}

			public void setCARD_NUMBER(String cARD_NUMBER) {
				CARD_NUMBER = cARD_NUMBER;
			}

			public String getACCOUNT_CLSBDH() {
				return ACCOUNT_CLSBDH;
			}

			public void setACCOUNT_CLSBDH(String aCCOUNT_CLSBDH) {
				ACCOUNT_CLSBDH = aCCOUNT_CLSBDH;
			}

			public String getACCOUNT_HPHM() {
				return ACCOUNT_HPHM;
			}

			public void setACCOUNT_HPHM(String aCCOUNT_HPHM) {
				ACCOUNT_HPHM = aCCOUNT_HPHM;
			}

		 }
		
}
