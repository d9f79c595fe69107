/*
 * Base type for parsed server replies, holding the errorCode and errorMessage fields that Gson
 * fills from the response JSON. Callers treat "0" as success and otherwise show errorMessage.
 */
package com.lornera.elementlib.domain;

import java.io.Serializable;

/**
 * 所有解析类的基类，对应服务器JSON的 errorCode / errorMessage（"0" 为成功）
 */
public class ElementParserBean implements Serializable {

	private String errorCode;
	private String errorMessage;

	public String getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}
}
