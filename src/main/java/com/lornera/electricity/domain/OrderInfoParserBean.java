/*
 * Adds two fields to ElementParserBean. orderInfo is a String that is null until set, and
 * orderStatus is an int that reads 0 until set.
 */
package com.lornera.electricity.domain;

import com.lornera.elementlib.domain.ElementParserBean;

public class OrderInfoParserBean extends ElementParserBean {
	
	private String orderInfo;
	private int orderStatus;
	public String getOrderInfo() {
		return orderInfo;
	}
	public void setOrderInfo(String orderInfo) {
		this.orderInfo = orderInfo;
	}
	public int getOrderStatus() {
		return orderStatus;
	}
	public void setOrderStatus(int orderStatus) {
		this.orderStatus = orderStatus;
	}
	
	
}
