/*
 * Pairs a response code with its description as two unvalidated strings, set and read through
 * plain accessors.
 */
package com.lanvilio.umspay.other;

/**
 * 应答状态：应答码与描述
 */
public class ResponseStatus {

	private String respCode;
	private String respDesc;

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
