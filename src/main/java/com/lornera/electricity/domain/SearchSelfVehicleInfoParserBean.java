/*
 * Parse target for a vehicle lookup: content holds a DriverInfoMap (card number, color, rownum,
 * status) and a ViolationInfoMap listing punishInfo entries with serial number, time, money, score
 * and content. All nested classes are non-static inner classes of the outer bean and Serializable,
 * so serializing any of them also writes the enclosing bean. Money and score stay strings; nothing
 * here converts them.
 */
package com.lornera.electricity.domain;

import com.lornera.elementlib.domain.ElementParserBean;

import java.io.Serializable;
import java.util.List;

/**
 * 机动车信息及未处理违法（searchSelfVehicleInfo）；punishMoney 单位为分
 */
public class SearchSelfVehicleInfoParserBean extends ElementParserBean implements Serializable {

	private SearchSelfVehicleInfo content;

	public SearchSelfVehicleInfo getContent() {
		return content;
	}

	public void setContent(SearchSelfVehicleInfo content) {
		this.content = content;
	}

	public class SearchSelfVehicleInfo implements Serializable {
		/**
		 * Either part may be null when the response did not set it.
		 */
		private DriverInfoMap driverInfoMap;
		private ViolationInfoMap violationInfoMap;

		public DriverInfoMap getDriverInfoMap() {
			return driverInfoMap;
		}

		public void setDriverInfoMap(DriverInfoMap driverInfoMap) {
			this.driverInfoMap = driverInfoMap;
		}

		public ViolationInfoMap getViolationInfoMap() {
			return violationInfoMap;
		}

		public void setViolationInfoMap(ViolationInfoMap violationInfoMap) {
			this.violationInfoMap = violationInfoMap;
		}
	}

	/**
	 * Non-static inner class; direct construction needs an enclosing instance, as in outer.new
	 * DriverInfoMap().
	 */
	public class DriverInfoMap implements Serializable {
		private String cardNo;
		private String color;
		private String rownum;
		private String status;

		public String getCardNo() {
			return cardNo;
		}

		public void setCardNo(String cardNo) {
			this.cardNo = cardNo;
		}

		public String getColor() {
			return color;
		}

		public void setColor(String color) {
			this.color = color;
		}

		public String getRownum() {
			return rownum;
		}

		public void setRownum(String rownum) {
			this.rownum = rownum;
		}

		public String getStatus() {
			return status;
		}

		public void setStatus(String status) {
			this.status = status;
		}
	}

	public class ViolationInfoMap implements Serializable {
		/**
		 * May be null when no list was set.
		 */
		private List<punishInfo> punishInfoList;

		public List<punishInfo> getPunishInfoList() {
			return punishInfoList;
		}

		public void setPunishInfoList(List<punishInfo> punishInfoList) {
			this.punishInfoList = punishInfoList;
		}
	}

	/**
	 * The lower-case class name is referenced as-is by ViolationInfoMap's list type, so renaming
	 * it touches both.
	 */
	public class punishInfo implements Serializable {
		private String serialNo;
		private String illegalTime;
		/**
		 * String amount in fen, per the class comment: a value of 20000 means 200.00 yuan.
		 */
		private String punishMoney;
		/**
		 * Kept as a string; summing scores needs explicit parsing.
		 */
		private String punishScore;
		private String punishContent;

		public String getSerialNo() {
			return serialNo;
		}

		public void setSerialNo(String serialNo) {
			this.serialNo = serialNo;
		}

		public String getIllegalTime() {
			return illegalTime;
		}

		public void setIllegalTime(String illegalTime) {
			this.illegalTime = illegalTime;
		}

		public String getPunishMoney() {
			return punishMoney;
		}

		public void setPunishMoney(String punishMoney) {
			this.punishMoney = punishMoney;
		}

		public String getPunishScore() {
			return punishScore;
		}

		public void setPunishScore(String punishScore) {
			this.punishScore = punishScore;
		}

		public String getPunishContent() {
			return punishContent;
		}

		public void setPunishContent(String punishContent) {
			this.punishContent = punishContent;
		}
	}
}
