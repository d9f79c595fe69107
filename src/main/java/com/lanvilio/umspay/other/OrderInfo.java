/*
 * Holds a merchant order's name, id, time, amount and description as plain strings. OrderDetail
 * extends it without adding fields, so both types share exactly these accessors.
 */
package com.lanvilio.umspay.other;

/**
 * 订单信息
 */
public class OrderInfo {

	private String merchantName;
	private String merchantOrderId;
	private String merchantOrderTime;
	/**
	 * The amount is a string; no unit or number format is enforced here, so any conversion falls
	 * to the caller.
	 */
	private String merchantOrderAmt;
	private String merchantOrderDesc;

	public String getMerchantName() {
		return merchantName;
	}

	public void setMerchantName(String merchantName) {
		this.merchantName = merchantName;
	}

	public String getMerchantOrderId() {
		return merchantOrderId;
	}

	public void setMerchantOrderId(String merchantOrderId) {
		this.merchantOrderId = merchantOrderId;
	}

	public String getMerchantOrderTime() {
		return merchantOrderTime;
	}

	public void setMerchantOrderTime(String merchantOrderTime) {
		this.merchantOrderTime = merchantOrderTime;
	}

	public String getMerchantOrderAmt() {
		return merchantOrderAmt;
	}

	public void setMerchantOrderAmt(String merchantOrderAmt) {
		this.merchantOrderAmt = merchantOrderAmt;
	}

	public String getMerchantOrderDesc() {
		return merchantOrderDesc;
	}

	public void setMerchantOrderDesc(String merchantOrderDesc) {
		this.merchantOrderDesc = merchantOrderDesc;
	}
}
