/*
 * Holds one subscription record as the content of an ElementParserBean, with SubscripeItemBean
 * keeping the subscription type and telephone number as strings.
 */
package com.lornera.electricity.domain;

import com.lornera.elementlib.domain.ElementParserBean;

public class SubscripeBean extends ElementParserBean {
	private SubscripeItemBean content;

	public SubscripeItemBean getContent() {
		return content;
	}

	public void setContent(SubscripeItemBean content) {
		this.content = content;
	}
	
	/**
	 * Non-static inner class, so it can only be created through an enclosing SubscripeBean.
	 */
	public class SubscripeItemBean{
		/**
		 * 订阅类型
		 */
		private String subScripeType;
		/**
		 * 手机号码
		 */
		private String telephone;

		public String getSubScripeType() {
			return subScripeType;
		}

		public void setSubScripeType(String subScripeType) {
			this.subScripeType = subScripeType;
		}

		public String getTelephone() {
			return telephone;
		}

		public void setTelephone(String telephone) {
			this.telephone = telephone;
		}
	}

}
