/*
 * Merchant order number and transaction id for a recharge, bound by fastjson; both stay null when
 * they are missing from the JSON.
 */
package com.nordevik.lottery.domain;

/**
 * 银联充值订单信息（fastjson解析 body）
 */
public class UPay {

	private String merOrderId;// 商户订单号
	private String tranId;// 交易流水号

	public String getMerOrderId() {
		return merOrderId;
	}

	public void setMerOrderId(String merOrderId) {
		this.merOrderId = merOrderId;
	}

	public String getTranId() {
		return tranId;
	}

	public void setTranId(String tranId) {
		this.tranId = tranId;
	}
}
