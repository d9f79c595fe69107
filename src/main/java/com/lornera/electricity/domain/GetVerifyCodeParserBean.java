/*
 * Carries a single String, JSESSIONID, inside a GetVerifyCode content object on top of
 * ElementParserBean.
 */
package com.lornera.electricity.domain;

import com.lornera.elementlib.domain.ElementParserBean;

public class GetVerifyCodeParserBean extends ElementParserBean {

	private GetVerifyCode content;

	public GetVerifyCode getContent() {
		return content;
	}

	public void setContent(GetVerifyCode content) {
		this.content = content;
	}

	/**
	 * This is a non-static inner class, so it needs an enclosing GetVerifyCodeParserBean. Its
	 * field is null until set.
	 */
	public class GetVerifyCode {
		private String JSESSIONID;

		public String getJSESSIONID() {
			return JSESSIONID;
		}

		public void setJSESSIONID(String jSESSIONID) {
			JSESSIONID = jSESSIONID;
		}

	}
}
