/*
 * Response holder that carries a mobile MAC value alongside the response code and description, so
 * one object gives both the outcome and the MAC; all three are unvalidated strings.
 */
package com.lanvilio.umspay.other;

/**
 * 手机信息应答（应答码与描述也在此）
 */
public class MobileInfo {

	private String mobileMac;
	private String respCode;
	private String respDesc;

	public String getMobileMac() {
		return mobileMac;
	}

	public void setMobileMac(String mobileMac) {
		this.mobileMac = mobileMac;
	}

	public String getRespCode() {
		return respCode;
	}

	public void setRespCode(String respCode) {
		this.respCode = respCode;
	}

	public String getRespDesc() {
		return respDesc;
	}

	public void setRespDesc(String respDesc) {
		this.respDesc = respDesc;
	}
}
