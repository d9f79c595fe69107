/*
 * Carries one driver-record lookup result as the content of an ElementParserBean, with
 * SearchSelfDriverInfo keeping the driver id, name, archive number, record status and accumulated
 * score as strings behind plain getters and setters.
 */
package com.lornera.electricity.domain;

import com.lornera.elementlib.domain.ElementParserBean;

import java.io.Serializable;

public class SearchSelfDriverInfoParserBean extends ElementParserBean implements Serializable{
	/**
	 * Null until setContent runs; the getter returns the stored object itself, not a copy.
	 */
	private SearchSelfDriverInfo content;

	public SearchSelfDriverInfo getContent() {
		return content;
	}

	public void setContent(SearchSelfDriverInfo content) {
		this.content = content;
	}
	
	/**
	 * As a non-static inner class, serializing it also writes the enclosing parser bean.
	 */
	public class SearchSelfDriverInfo implements Serializable{
		/**
		 * 机动车驾驶员id
		 */
		private String punishedID;
		/**
		 * 机动车驾驶员姓名
		 */
		private String punishedName;
		/**
		 * 机动车驾驶员档案号
		 */
		private String archivesNo;
		/**
		 * 驾驶员电子档案状态
		 */
		private String status;
		/**
		 * 当前累计记分
		 */
		private String totalScore;
		
		
		
		/**
		 * The score is held as text, so a caller wanting a number must parse it and deal with a
		 * null or non-numeric value itself.
		 */
		public String getTotalScore() {
			return totalScore;
		}
		public void setTotalScore(String totalScore) {
			this.totalScore = totalScore;
		}
		public String getStatus() {
			return status;
		}
		public void setStatus(String status) {
			this.status = status;
		}
		public String getPunishedID() {
			return punishedID;
		}
		public void setPunishedID(String punishedID) {
			this.punishedID = punishedID;
		}
		public String getPunishedName() {
			return punishedName;
		}
		public void setPunishedName(String punishedName) {
			this.punishedName = punishedName;
		}
		public String getArchivesNo() {
			return archivesNo;
		}
		public void setArchivesNo(String archivesNo) {
			this.archivesNo = archivesNo;
		}
	}
}
