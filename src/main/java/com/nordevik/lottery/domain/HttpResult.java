/*
 * Pairs an HTTP status code with the body text. Nothing is checked, so an unset code stays 0 and
 * an unset body stays null.
 */
package com.nordevik.lottery.domain;

/**
 * HTTP请求结果：状态码和返回文本
 */
public class HttpResult {

	private int responseCode;
	private String result;

	public int getResponseCode() {
		return responseCode;
	}

	public void setResponseCode(int responseCode) {
		this.responseCode = responseCode;
	}

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}
}
