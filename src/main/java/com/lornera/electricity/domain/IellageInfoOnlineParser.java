/*
 * Holds a List of IellageInfoOnlineContent, each with wfsj and jdsbh strings. This is the same
 * field shape as GetViolationListParserBean.Violation, but the two element types are separate and
 * not interchangeable.
 */
package com.lornera.electricity.domain;

import com.lornera.elementlib.domain.ElementParserBean;

import java.util.List;

public class IellageInfoOnlineParser extends ElementParserBean {

	private List<IellageInfoOnlineContent> content;

	public List<IellageInfoOnlineContent> getContent() {
		return content;
	}

	public void setContent(List<IellageInfoOnlineContent> content) {
		this.content = content;
	}

	/**
	 * Neither this class nor its outer bean implements Serializable, unlike the Violation variant.
	 */
	public class IellageInfoOnlineContent {
		private String wfsj;
		private String jdsbh;

		public String getJdsbh() {
			return jdsbh;
		}

		public void setJdsbh(String jdsbh) {
			this.jdsbh = jdsbh;
		}

		public String getWfsj() {
			return wfsj;
		}

		public void setWfsj(String wfsj) {
			this.wfsj = wfsj;
		}

	}
}
