/*
 * Holds one bill's detail as parsed data. The outer bean adds one content slot to
 * ElementParserBean, and the inner class carries order, account and penalty fields with plain
 * getters and setters. Values are stored exactly as set, and nothing here checks, converts or
 * derives one field from another, so amounts arrive as a mix of text and a float.
 */
package com.lornera.electricity.domain;

import com.lornera.elementlib.domain.ElementParserBean;

public class BillDetailParserBean extends ElementParserBean {
	/**
	 * Null until setContent runs, so read it only after checking.
	 */
	private BillDetailContentParserBean content;

	public BillDetailContentParserBean getContent() {
		return content;
	}

	public void setContent(BillDetailContentParserBean content) {
		this.content = content;
	}

	/**
	 * Non-static inner class, so each instance needs an enclosing BillDetailParserBean and is
	 * built as outer.new BillDetailContentParserBean().
	 */
	public class BillDetailContentParserBean {
		private String ACCOUNT_ADDRESS;
		private String ACCOUNT_COMPANY;
		private String ACCOUNT_NAME;
		private String ACCOUNT_NUMBER;
		private String ORDER_ID;
		/**
		 * A String here, while AccountParserBean keeps USER_ID as an int, so comparing the two
		 * needs a conversion.
		 */
		private String USER_ID;
		private String ORDER_TIMES;
		private String ZNJ;// 违约金
		private String FKJE;// 罚款金额
		private String DRIVE_NUMBER;// 驾驶证号
		private String DECISION_NUMBER;// 裁决书编号
		private String PunishContent;// 处罚内容
		private String CardID;// 车牌号
		private String CardNo;// 身份证
		private String Name;
		private String IllegalTime;// 违法时间
		private String IllegalAddress;// 违法地点
		private String FoundOrgName;// 处罚机关
		/**
		 * The three int fields read as 0 when never set, which cannot be told apart from a real
		 * value of 0.
		 */
		private int ORDER_STATUS;
		private int IS_DEAL;
		private int ORDER_TYPE;
		/**
		 * The only amount held as a float, while ZNJ and FKJE above stay Strings, so combining
		 * them with it means parsing them first. A float keeps about seven significant digits.
		 */
		private float ORDER_MONEY;
		/**
		 * ORDER_NUMBER and ORDER_ID are separate strings, and nothing here keeps them consistent.
		 */
		private String ORDER_NUMBER;
		private String TRANS_ID;
		private String CHR_CODE;

		public int getORDER_TYPE() {
			return ORDER_TYPE;
		}

		/**
		 * Each setter takes a parameter that differs from its field only in the case of the first
		 * letter, so the bare assignment writes the field.
		 */
		public void setORDER_TYPE(int oRDER_TYPE) {
			ORDER_TYPE = oRDER_TYPE;
		}

		public String getORDER_ID() {
			return ORDER_ID;
		}

		public void setORDER_ID(String oRDER_ID) {
			ORDER_ID = oRDER_ID;
		}

		public int getORDER_STATUS() {
			return ORDER_STATUS;
		}

		public void setORDER_STATUS(int oRDER_STATUS) {
			ORDER_STATUS = oRDER_STATUS;
		}

		public String getUSER_ID() {
			return USER_ID;
		}

		public void setUSER_ID(String uSER_ID) {
			USER_ID = uSER_ID;
		}

		public String getORDER_TIMES() {
			return ORDER_TIMES;
		}

		public void setORDER_TIMES(String oRDER_TIMES) {
			ORDER_TIMES = oRDER_TIMES;
		}

		public String getACCOUNT_ADDRESS() {
			return ACCOUNT_ADDRESS;
		}

		public void setACCOUNT_ADDRESS(String aCCOUNT_ADDRESS) {
			ACCOUNT_ADDRESS = aCCOUNT_ADDRESS;
		}

		public String getACCOUNT_NUMBER() {
			return ACCOUNT_NUMBER;
		}

		public void setACCOUNT_NUMBER(String aCCOUNT_NUMBER) {
			ACCOUNT_NUMBER = aCCOUNT_NUMBER;
		}

		public String getACCOUNT_NAME() {
			return ACCOUNT_NAME;
		}

		public void setACCOUNT_NAME(String aCCOUNT_NAME) {
			ACCOUNT_NAME = aCCOUNT_NAME;
		}

		public int getIS_DEAL() {
			return IS_DEAL;
		}

		public void setIS_DEAL(int iS_DEAL) {
			IS_DEAL = iS_DEAL;
		}

		public float getORDER_MONEY() {
			return ORDER_MONEY;
		}

		public void setORDER_MONEY(float oRDER_MONEY) {
			ORDER_MONEY = oRDER_MONEY;
		}

		public String getACCOUNT_COMPANY() {
			return ACCOUNT_COMPANY;
		}

		public void setACCOUNT_COMPANY(String aCCOUNT_COMPANY) {
			ACCOUNT_COMPANY = aCCOUNT_COMPANY;
		}

		public String getORDER_NUMBER() {
			return ORDER_NUMBER;
		}

		public void setORDER_NUMBER(String oRDER_NUMBER) {
			ORDER_NUMBER = oRDER_NUMBER;
		}

		public String getCardID() {
			return CardID;
		}

		public void setCardID(String cardID) {
			CardID = cardID;
		}

		public String getZNJ() {
			return ZNJ;
		}

		public void setZNJ(String zNJ) {
			ZNJ = zNJ;
		}

		public String getFKJE() {
			return FKJE;
		}

		public void setFKJE(String fKJE) {
			FKJE = fKJE;
		}

		public String getPunishContent() {
			return PunishContent;
		}

		public void setPunishContent(String punishContent) {
			PunishContent = punishContent;
		}

		public String getCardNo() {
			return CardNo;
		}

		public void setCardNo(String cardNo) {
			CardNo = cardNo;
		}

		public String getDECISION_NUMBER() {
			return DECISION_NUMBER;
		}

		public void setDECISION_NUMBER(String dECISION_NUMBER) {
			DECISION_NUMBER = dECISION_NUMBER;
		}

		public String getDRIVE_NUMBER() {
			return DRIVE_NUMBER;
		}

		public void setDRIVE_NUMBER(String dRIVE_NUMBER) {
			DRIVE_NUMBER = dRIVE_NUMBER;
		}

		public String getName() {
			return Name;
		}

		public void setName(String name) {
			Name = name;
		}

		public String getFoundOrgName() {
			return FoundOrgName;
		}

		public void setFoundOrgName(String foundOrgName) {
			FoundOrgName = foundOrgName;
		}

		public String getTRANS_ID() {
			return TRANS_ID;
		}

		public void setTRANS_ID(String tRANS_ID) {
			TRANS_ID = tRANS_ID;
		}

		public String getIllegalAddress() {
			return IllegalAddress;
		}

		public void setIllegalAddress(String illegalAddress) {
			IllegalAddress = illegalAddress;
		}

		public String getIllegalTime() {
			return IllegalTime;
		}

		public void setIllegalTime(String illegalTime) {
			IllegalTime = illegalTime;
		}

		public String getCHR_CODE() {
			return CHR_CODE;
		}

		public void setCHR_CODE(String cHR_CODE) {
			CHR_CODE = cHR_CODE;
		}

	}
}
