/*
 * Models one page of violation records returned as the content of an ElementParserBean.
 * SelfIellageInfoContent carries the paging data, a current page number, a page count and a total
 * count, next to the list of SelfIellageInfoContentList entries for that page. Each entry keeps
 * card, serial, fine, time, score, issuing office, proof link, code, address, card type and
 * content as strings, plus an int video-evidence flag. The counts and the list are set
 * independently, and nothing ties the list size to count or pageNo to pageCount.
 */
package com.lornera.electricity.domain;

import com.lornera.elementlib.domain.ElementParserBean;

import java.util.List;

public class SelfIellageInfoParser extends ElementParserBean {
	private SelfIellageInfoContent content;

	public SelfIellageInfoContent getContent() {
		return content;
	}

	public void setContent(SelfIellageInfoContent content) {
		this.content = content;
	}

	public class SelfIellageInfoContent{
		
		/**
		 * These ints default to 0 until set, so a zero cannot tell an unset field from an empty
		 * result.
		 */
		private int pageNo;
		private int pageCount;
		private int count;
		
		public int getPageNo() {
			return pageNo;
		}

		public void setPageNo(int pageNo) {
			this.pageNo = pageNo;
		}

		/**
		 * Declared below the page fields but part of the same content; it stays null rather than
		 * empty until setPunishInfoList is called, so code iterating it should check for null
		 * first.
		 */
		private List<SelfIellageInfoContentList> punishInfoList;

		public List<SelfIellageInfoContentList> getPunishInfoList() {
			return punishInfoList;
		}

		public void setPunishInfoList(
				List<SelfIellageInfoContentList> punishInfoList) {
			this.punishInfoList = punishInfoList;
		}
		
		
		public int getPageCount() {
			return pageCount;
		}

		public void setPageCount(int pageCount) {
			this.pageCount = pageCount;
		}

		public int getCount() {
			return count;
		}

		public void setCount(int count) {
			this.count = count;
		}

		/**
		 * Nested two levels deep as non-static inner classes, so each entry needs an enclosing
		 * SelfIellageInfoContent, which in turn needs an enclosing SelfIellageInfoParser.
		 */
		public class SelfIellageInfoContentList{
			/**
			 * 卡号
			 */
			private String cardNo;
			/**
			 * 流水号
			 */
			private String serialNo;
			/**
			 * 罚款
			 */
			private String punishMoney;
			/**
			 * 违法时间
			 */
			private String illegalTime;
			/**
			 * 处罚记分
			 */
			private String  punishScore;
			/**
			 * 查处机关
			 */
			private String foundOrg;
			/**
			 * 处罚凭证链接
			 */
			private String proofUrl;
			/**
			 * 处罚代码
			 */
			private String punishCode;
			/**
			 * 违法地址
			 */
			private String illegalAddress;
			/**
			 * 卡片类型
			 */
			private String cardType;
			/**
			 * 处罚内容
			 */
			private String punishContent;
			/**
			 * 视频证据标志
			 */
			private int vioSurveilStatus;
			
			
			public String getCardNo() {
				return cardNo;
			}
			public void setCardNo(String cardNo) {
				this.cardNo = cardNo;
			}
			public String getSerialNo() {
				return serialNo;
			}
			public void setSerialNo(String serialNo) {
				this.serialNo = serialNo;
			}
			public String getPunishMoney() {
				return punishMoney;
			}
			public void setPunishMoney(String punishMoney) {
				this.punishMoney = punishMoney;
			}
			public String getIllegalTime() {
				return illegalTime;
			}
			public void setIllegalTime(String illegalTime) {
				this.illegalTime = illegalTime;
			}
			public String getPunishScore() {
				return punishScore;
			}
			public void setPunishScore(String punishScore) {
				this.punishScore = punishScore;
			}
			public String getFoundOrg() {
				return foundOrg;
			}
			public void setFoundOrg(String foundOrg) {
				this.foundOrg = foundOrg;
			}
			public String getProofUrl() {
				return proofUrl;
			}
			public void setProofUrl(String proofUrl) {
				this.proofUrl = proofUrl;
			}
			public String getPunishCode() {
				return punishCode;
			}
			public void setPunishCode(String punishCode) {
				this.punishCode = punishCode;
			}
			public String getIllegalAddress() {
				return illegalAddress;
			}
			public void setIllegalAddress(String illegalAddress) {
				this.illegalAddress = illegalAddress;
			}
			public String getCardType() {
				return cardType;
			}
			public void setCardType(String cardType) {
				this.cardType = cardType;
			}
			public String getPunishContent() {
				return punishContent;
			}
			public void setPunishContent(String punishContent) {
				this.punishContent = punishContent;
			}
			/**
			 * The video-evidence flag is an int that reads 0 when never set, while every other
			 * entry field is a String that reads null.
			 */
			public int getVioSurveilStatus() {
				return vioSurveilStatus;
			}
			public void setVioSurveilStatus(int vioSurveilStatus) {
				this.vioSurveilStatus = vioSurveilStatus;
			}
		}
		
		
	}

}
