/*
 * Server order data for a recharge, filled by fastjson through the setters; the property names
 * must match the JSON keys.
 */
package com.nordevik.lottery.domain;

/**
 * 支付宝充值订单（fastjson解析 body）
 */
public class AliPayOrder {

	private String orderId;// 订单号
	private String orderInfo;// 提交给支付宝的订单串

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getOrderInfo() {
		return orderInfo;
	}

	public void setOrderInfo(String orderInfo) {
		this.orderInfo = orderInfo;
	}
}
