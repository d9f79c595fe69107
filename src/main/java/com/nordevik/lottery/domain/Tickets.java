/*
 * Cart holder for the Ticket list and a long total. Nothing keeps total in step with the list, so
 * callers must update both together.
 */
package com.nordevik.lottery.domain;

import java.util.List;

/**
 * 购物车：彩票列表和总金额（元）。ticketList 初始为null，由使用者创建。
 */
public class Tickets {

	private List<Ticket> ticketList;
	private long total;

	public List<Ticket> getTicketList() {
		return ticketList;
	}

	public void setTicketList(List<Ticket> ticketList) {
		this.ticketList = ticketList;
	}

	public long getTotal() {
		return total;
	}

	public void setTotal(long total) {
		this.total = total;
	}
}
