/*
 * Carries a List of InfoBannerContentBean entries, each holding three strings: INFO_DATES,
 * INFO_MSG and INFO_ID. The list is kept by reference and is null until set.
 */
package com.lornera.electricity.domain;

import com.lornera.elementlib.domain.ElementParserBean;

import java.util.List;

public class InfoBannerBean extends ElementParserBean{
	private List<InfoBannerContentBean> content;

	public List<InfoBannerContentBean> getContent() {
		return content;
	}

	public void setContent(List<InfoBannerContentBean> content) {
		this.content = content;
	}
	
	/**
	 * INFO_ID is a String here, whereas MessageBean.MessageItem declares the same name as an int,
	 * so values from the two types cannot be compared directly.
	 */
	public class InfoBannerContentBean{
		private String INFO_DATES;
		private String INFO_MSG;
		private String INFO_ID;
		public String getINFO_DATES() {
			return INFO_DATES;
		}
		public void setINFO_DATES(String iNFO_DATES) {
			INFO_DATES = iNFO_DATES;
		}
		public String getINFO_MSG() {
			return INFO_MSG;
		}
		public void setINFO_MSG(String iNFO_MSG) {
			INFO_MSG = iNFO_MSG;
		}
		public String getINFO_ID() {
			return INFO_ID;
		}
		public void setINFO_ID(String iNFO_ID) {
			INFO_ID = iNFO_ID;
		}
	}
}
