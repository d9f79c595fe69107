/*
 * Models a nested result. The outer bean's content is one PunishDetail, which points to one
 * DriverInfo and one PunishInfo and also holds an int count. All three nested types are non-static
 * inner classes of this bean and are Serializable, so a whole tree can be serialized together, and
 * each inner object also carries a reference back to its enclosing bean. No method computes
 * anything; every accessor stores or returns its field as given.
 */
package com.lornera.electricity.domain;

import com.lornera.elementlib.domain.ElementParserBean;

import java.io.Serializable;

public class GetPunishDetailParserBean extends ElementParserBean implements Serializable{
		/**
		 * This is the only state the class adds beyond ElementParserBean, and it is null until
		 * setContent runs.
		 */
		private PunishDetail content;

		public PunishDetail getContent() {
			return content;
		}

		public void setContent(PunishDetail content) {
			this.content = content;
		}
		
		/**
		 * Groups the two nested records with totalNumber. Both references are null until set, so
		 * callers of getDriverInfoMap or getPunishInfoMap must handle null.
		 */
		public class PunishDetail implements Serializable{
			/**
			 * Despite the Map suffix, this holds a single DriverInfo object, not a map.
			 */
			private DriverInfo driverInfoMap;
			/**
			 * Held as an int, so an unset count reads 0 and cannot be told apart from a real zero.
			 */
			private int totalNumber;
			/**
			 * Likewise a single PunishInfo record, one per PunishDetail.
			 */
			private PunishInfo punishInfoMap;
			public DriverInfo getDriverInfoMap() {
				return driverInfoMap;
			}
			public void setDriverInfoMap(DriverInfo driverInfoMap) {
				this.driverInfoMap = driverInfoMap;
			}
			public int getTotalNumber() {
				return totalNumber;
			}
			public void setTotalNumber(int totalNumber) {
				this.totalNumber = totalNumber;
			}
			public PunishInfo getPunishInfoMap() {
				return punishInfoMap;
			}
			public void setPunishInfoMap(PunishInfo punishInfoMap) {
				this.punishInfoMap = punishInfoMap;
			}
			
			
		}
		/**
		 * Four String fields. totalScore is stored as text, so any arithmetic on it needs parsing
		 * by the caller.
		 */
		public class DriverInfo implements Serializable{
			private String totalScore;
			private String status;
			private String punishedID;
			private String punishedName;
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
			
			
		}
		/**
		 * Thirteen String fields, all text. This includes punishScore and punishMoney, which are
		 * not numbers here, so a caller that sums or compares them must parse them first. Each
		 * field has a matching getter and setter that pass the value through unchanged.
		 */
		public class PunishInfo implements Serializable{
			private String illegalTime;
			private String cardNo;
			private String illegalAddress;
			private String punishLaws;
			private String punishScore;
			private String punishCode;
			private String gzjg;
			private String cardType;
			private String foundOrg;
			private String punishContent;
			private String punishMoney;
			private String illegalLaws;
			private String transportMode;
			public String getPunishMoney() {
				return punishMoney;
			}
			public void setPunishMoney(String punishMoney) {
				this.punishMoney = punishMoney;
			}
			public String getPunishLaws() {
				return punishLaws;
			}
			public void setPunishLaws(String punishLaws) {
				this.punishLaws = punishLaws;
			}
			public String getGzjg() {
				return gzjg;
			}
			public void setGzjg(String gzjg) {
				this.gzjg = gzjg;
			}
			
			public String getCardNo() {
				return cardNo;
			}
			public void setCardNo(String cardNo) {
				this.cardNo = cardNo;
			}
			public String getIllegalLaws() {
				return illegalLaws;
			}
			public void setIllegalLaws(String illegalLaws) {
				this.illegalLaws = illegalLaws;
			}
			public String getTransportMode() {
				return transportMode;
			}
			public void setTransportMode(String transportMode) {
				this.transportMode = transportMode;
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
			public String getPunishContent() {
				return punishContent;
			}
			public void setPunishContent(String punishContent) {
				this.punishContent = punishContent;
			}
			
			
		}
		
}
