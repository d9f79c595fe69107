/*
 * Holds a list of bill rows as parsed data plus a separate list of Ticket objects, on top of
 * ElementParserBean. Each row of the inner class carries order fields and may hold its own Ticket.
 * Nothing in this code links the tickets list to the rows' tickets or keeps the two in step.
 */
package com.lornera.electricity.domain;

import com.nordevik.lottery.domain.Ticket;
import com.lornera.elementlib.domain.ElementParserBean;

import java.util.List;

public class BillParserBean extends ElementParserBean {
	/**
	 * Both lists are null until set. The getters return the stored list itself, so changes a
	 * caller makes to it show up in this bean.
	 */
	private List<BillContentParserBean> content;
	private List<Ticket> tickets;

	public List<BillContentParserBean> getContent() {
		return content;
	}

	public void setContent(List<BillContentParserBean> content) {
		this.content = content;
	}

	public List<Ticket> getTickets() {
		return tickets;
	}

	public void setTickets(List<Ticket> tickets) {
		this.tickets = tickets;
	}

	/**
	 * Non-static inner class, so each row needs an enclosing BillParserBean and is created as
	 * outer.new BillContentParserBean().
	 */
	public class BillContentParserBean {
		private String ACCOUNT_NUMBER;
		private String TELEPHONE;
		private String ORDER_ID;
		/**
		 * USER_ID is a String here, as in BillDetailParserBean.
		 */
		private String USER_ID;
		private String ORDER_TIMES;
		private String DRIVE_NUMBER;
		private String TELEPHONE_TYPE;
		private String ORDER_NUMBER;
		/**
		 * ORDER_TYPE, ORDER_STATUS and IS_DEAL read as 0 when never set, and ORDER_MONEY reads as
		 * 0.0.
		 */
		private int ORDER_TYPE;
		private int ORDER_STATUS;
		private int IS_DEAL;
		private float ORDER_MONEY;
		/**
		 * A row's own Ticket, set independently of the outer tickets list.
		 */
		private Ticket ticket;

		public int getORDER_TYPE() {
			return ORDER_TYPE;
		}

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

		public String getACCOUNT_NUMBER() {
			return ACCOUNT_NUMBER;
		}

		public void setACCOUNT_NUMBER(String aCCOUNT_NUMBER) {
			ACCOUNT_NUMBER = aCCOUNT_NUMBER;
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

		public String getORDER_NUMBER() {
			return ORDER_NUMBER;
		}

		public void setORDER_NUMBER(String oRDER_NUMBER) {
			ORDER_NUMBER = oRDER_NUMBER;
		}

		public String getDRIVE_NUMBER() {
			return DRIVE_NUMBER;
		}

		public void setDRIVE_NUMBER(String dRIVE_NUMBER) {
			DRIVE_NUMBER = dRIVE_NUMBER;
		}

		public String getTELEPHONE() {
			return TELEPHONE;
		}

		public void setTELEPHONE(String tELEPHONE) {
			TELEPHONE = tELEPHONE;
		}

		public String getTELEPHONE_TYPE() {
			return TELEPHONE_TYPE;
		}

		public void setTELEPHONE_TYPE(String tELEPHONE_TYPE) {
			TELEPHONE_TYPE = tELEPHONE_TYPE;
		}

		public Ticket getTicket() {
			return ticket;
		}

		public void setTicket(Ticket ticket) {
			this.ticket = ticket;
		}

	}
}
