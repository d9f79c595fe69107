/*
 * Parse target for a single driver record: ElementParserBean base fields plus one content object
 * of five strings (xm, zjhm, dabh, status, totalScore). The inner class is non-static and
 * Serializable, so serializing a content object also writes its enclosing bean.
 */
package com.lornera.electricity.domain;

import com.lornera.elementlib.domain.ElementParserBean;

import java.io.Serializable;

/**
 * 驾驶人信息（searchDriverInfo）：姓名、证件号、档案编号、状态、累计记分
 */
public class SearchDriverInfoParserBean extends ElementParserBean implements Serializable {

	private SearchDriverInfo content;

	public SearchDriverInfo getContent() {
		return content;
	}

	public void setContent(SearchDriverInfo content) {
		this.content = content;
	}

	/**
	 * Direct construction needs an enclosing instance, as in outer.new SearchDriverInfo().
	 */
	public class SearchDriverInfo implements Serializable {
		private String xm;
		private String zjhm;
		private String dabh;
		private String status;
		/**
		 * Kept as a string; nothing here parses the score.
		 */
		private String totalScore;

		public String getXm() {
			return xm;
		}

		public void setXm(String xm) {
			this.xm = xm;
		}

		public String getZjhm() {
			return zjhm;
		}

		public void setZjhm(String zjhm) {
			this.zjhm = zjhm;
		}

		public String getDabh() {
			return dabh;
		}

		public void setDabh(String dabh) {
			this.dabh = dabh;
		}

		public String getStatus() {
			return status;
		}

		public void setStatus(String status) {
			this.status = status;
		}

		public String getTotalScore() {
			return totalScore;
		}

		public void setTotalScore(String totalScore) {
			this.totalScore = totalScore;
		}
	}
}
