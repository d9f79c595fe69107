/*
 * Carries a List of MobileAccountContentParserBean entries, each with USER_ID, ACCOUNT_ID and
 * TELEPHONE as Strings.
 */
package com.lornera.electricity.domain;

import com.lornera.elementlib.domain.ElementParserBean;

import java.util.List;

public class MobileAccountParserBean extends ElementParserBean  {
	
	private List<MobileAccountContentParserBean> content;

	public List<MobileAccountContentParserBean> getContent() {
		return content;
	}

	public void setContent(List<MobileAccountContentParserBean> content) {
		this.content = content;
	}
	
	/**
	 * USER_ID and ACCOUNT_ID are Strings here, while CardPayBean.CardPayContentBean declares them
	 * as ints, so moving values between the two needs conversion. This class is not Serializable,
	 * and each instance needs an enclosing bean.
	 */
	public class MobileAccountContentParserBean {
		private String USER_ID;
		private String ACCOUNT_ID;
		
		private String TELEPHONE;

		public String getUSER_ID() {
			return USER_ID;
		}

		public void setUSER_ID(String uSER_ID) {
			USER_ID = uSER_ID;
		}

		public String getACCOUNT_ID() {
			return ACCOUNT_ID;
		}

		public void setACCOUNT_ID(String aCCOUNT_ID) {
			ACCOUNT_ID = aCCOUNT_ID;
		}

		public String getTELEPHONE() {
			return TELEPHONE;
		}

		public void setTELEPHONE(String tELEPHONE) {
			TELEPHONE = tELEPHONE;
		}
		
		
	}
}
