/*
 * Parse target for an electricity user lookup: ElementParserBean base fields plus one content
 * object with session id, user number, name, address, company, balance, userMin and userMax as
 * strings. The content class is non-static and Serializable, so serializing it also writes the
 * enclosing bean.
 */
package com.lornera.electricity.domain;

import com.lornera.elementlib.domain.ElementParserBean;

import java.io.Serializable;

/**
 * 电费用户信息（getUserInfo）；ysje 为可用余额
 */
public class UserInfoParserBean extends ElementParserBean implements Serializable {

	private UserInfoContentParserBean content;

	public UserInfoContentParserBean getContent() {
		return content;
	}

	public void setContent(UserInfoContentParserBean content) {
		this.content = content;
	}

	/**
	 * Direct construction needs an enclosing instance, as in outer.new
	 * UserInfoContentParserBean().
	 */
	public class UserInfoContentParserBean implements Serializable {
		/**
		 * Session id delivered with the user record and stored as an opaque string.
		 */
		private String JSESSIONID;
		private String userNum;
		private String userName;
		private String userAddress;
		private String userCompany;
		/**
		 * String balance; nothing here parses it, so arithmetic needs an explicit conversion.
		 */
		private String ysje;
		/**
		 * Stored unparsed like every other field here.
		 */
		private String userMin;
		private String userMax;

		public String getJSESSIONID() {
			return JSESSIONID;
		}

		public void setJSESSIONID(String jSESSIONID) {
			JSESSIONID = jSESSIONID;
		}

		public String getUserNum() {
			return userNum;
		}

		public void setUserNum(String userNum) {
			this.userNum = userNum;
		}

		public String getUserName() {
			return userName;
		}

		public void setUserName(String userName) {
			this.userName = userName;
		}

		public String getUserAddress() {
			return userAddress;
		}

		public void setUserAddress(String userAddress) {
			this.userAddress = userAddress;
		}

		public String getUserCompany() {
			return userCompany;
		}

		public void setUserCompany(String userCompany) {
			this.userCompany = userCompany;
		}

		public String getYsje() {
			return ysje;
		}

		public void setYsje(String ysje) {
			this.ysje = ysje;
		}

		public String getUserMin() {
			return userMin;
		}

		public void setUserMin(String userMin) {
			this.userMin = userMin;
		}

		public String getUserMax() {
			return userMax;
		}

		public void setUserMax(String userMax) {
			this.userMax = userMax;
		}
	}
}
