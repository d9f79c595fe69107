/*
 * Holds one penalty-detail record as parsed data. The outer bean adds a single content slot to
 * ElementParserBean, and the inner class carries the record's fields as plain strings with paired
 * getters and setters. No method validates, converts or combines values: each setter stores its
 * argument as given, including null, and each getter returns it unchanged. Both levels implement
 * Serializable, so a whole bean can be written out and restored as one object graph.
 */
package com.lornera.electricity.domain;

import com.lornera.elementlib.domain.ElementParserBean;

import java.io.Serializable;

public class AcceptPunishDetailParserBean extends ElementParserBean implements
		Serializable {
	/**
	 * Stays null until setContent is called, so callers reading a freshly built bean must check it
	 * before calling the detail getters.
	 */
	private acceptPunishDetail content;

	public acceptPunishDetail getContent() {
		return content;
	}

	public void setContent(acceptPunishDetail content) {
		this.content = content;
	}

	/**
	 * Non-static inner class, so every instance keeps a hidden reference to an enclosing
	 * AcceptPunishDetailParserBean. Code outside must create it as outer.new acceptPunishDetail(),
	 * and serializing a detail also writes that enclosing bean.
	 */
	public class acceptPunishDetail implements Serializable {
		/**
		 * Every field is a String, including the ones that hold times, amounts and scores. None is
		 * parsed here, so a caller that needs numbers or dates does its own conversion and handles
		 * malformed text.
		 */
		private String drivingType;
		private String archivesNo;
		private String cardType;
		private String certificateOrg;
		private String cljg;
		private String doDealId;
		private String foundOrg;
		private String foundOrgName;
		private String illegalAddress;
		private String illegalLaws;
		/**
		 * Kept in whatever format the source supplied; judgeTime below follows the same rule.
		 */
		private String illegalTime;
		private String judgeTime;
		private String linkAddress;
		private String linkPhone;
		private String punishCode;
		private String punishContent;
		private String punishLaws;
		/**
		 * Kept as text next to punishMoney, so comparing two such values as strings orders them by
		 * characters: "9" sorts after "10".
		 */
		private String punishScore;
		private String punishMoney;
		private String punishSheetClass;
		private String punishSheetNo;
		private String punishedID;
		private String punishedName;
		private String cardNo;
		private String reviewOrg;
		/**
		 * Like cardType, this is free text; no fixed set of values is enforced here.
		 */
		private String transportMode;
		private String suitOrg;

		/**
		 * The accessors are listed in a different order from the fields, but each pair reads and
		 * writes only its own same-named field.
		 */
		public String getLinkAddress() {
			return linkAddress;
		}

		public void setLinkAddress(String linkAddress) {
			this.linkAddress = linkAddress;
		}

		public String getPunishMoney() {
			return punishMoney;
		}

		public void setPunishMoney(String punishMoney) {
			this.punishMoney = punishMoney;
		}

		public String getLinkPhone() {
			return linkPhone;
		}

		public void setLinkPhone(String linkPhone) {
			this.linkPhone = linkPhone;
		}

		public String getReviewOrg() {
			return reviewOrg;
		}

		public void setReviewOrg(String reviewOrg) {
			this.reviewOrg = reviewOrg;
		}

		public String getPunishLaws() {
			return punishLaws;
		}

		public void setPunishLaws(String punishLaws) {
			this.punishLaws = punishLaws;
		}

		public String getSuitOrg() {
			return suitOrg;
		}

		public void setSuitOrg(String suitOrg) {
			this.suitOrg = suitOrg;
		}

		public String getDrivingType() {
			return drivingType;
		}

		public void setDrivingType(String drivingType) {
			this.drivingType = drivingType;
		}

		public String getFoundOrgName() {
			return foundOrgName;
		}

		public void setFoundOrgName(String foundOrgName) {
			this.foundOrgName = foundOrgName;
		}

		public String getArchivesNo() {
			return archivesNo;
		}

		public void setArchivesNo(String archivesNo) {
			this.archivesNo = archivesNo;
		}

		public String getCardNo() {
			return cardNo;
		}

		public void setCardNo(String cardNo) {
			this.cardNo = cardNo;
		}

		public String getCljg() {
			return cljg;
		}

		public void setCljg(String cljg) {
			this.cljg = cljg;
		}

		public String getPunishSheetNo() {
			return punishSheetNo;
		}

		public void setPunishSheetNo(String punishSheetNo) {
			this.punishSheetNo = punishSheetNo;
		}

		public String getPunishedID() {
			return punishedID;
		}

		public void setPunishedID(String punishedID) {
			this.punishedID = punishedID;
		}

		public String getIllegalLaws() {
			return illegalLaws;
		}

		public void setIllegalLaws(String illegalLaws) {
			this.illegalLaws = illegalLaws;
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

		public String getTransportMode() {
			return transportMode;
		}

		public void setTransportMode(String transportMode) {
			this.transportMode = transportMode;
		}

		public String getDoDealId() {
			return doDealId;
		}

		public void setDoDealId(String doDealId) {
			this.doDealId = doDealId;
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

		public String getPunishSheetClass() {
			return punishSheetClass;
		}

		public void setPunishSheetClass(String punishSheetClass) {
			this.punishSheetClass = punishSheetClass;
		}

		public String getPunishedName() {
			return punishedName;
		}

		public void setPunishedName(String punishedName) {
			this.punishedName = punishedName;
		}

		public String getCardType() {
			return cardType;
		}

		public void setCardType(String cardType) {
			this.cardType = cardType;
		}

		public String getFoundOrg() {
			return foundOrg;
		}

		public void setFoundOrg(String foundOrg) {
			this.foundOrg = foundOrg;
		}

		public String getJudgeTime() {
			return judgeTime;
		}

		public void setJudgeTime(String judgeTime) {
			this.judgeTime = judgeTime;
		}

		public String getPunishContent() {
			return punishContent;
		}

		public void setPunishContent(String punishContent) {
			this.punishContent = punishContent;
		}

		public String getCertificateOrg() {
			return certificateOrg;
		}

		public void setCertificateOrg(String certificateOrg) {
			this.certificateOrg = certificateOrg;
		}

	}
}
