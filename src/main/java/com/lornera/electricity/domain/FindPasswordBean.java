/*
 * Adds one String field, PRIV_STRING, to ElementParserBean. It is null until setPRIV_STRING is
 * called.
 */
package com.lornera.electricity.domain;

import com.lornera.elementlib.domain.ElementParserBean;

public class FindPasswordBean extends ElementParserBean {
	private String PRIV_STRING;

	public String getPRIV_STRING() {
		return PRIV_STRING;
	}

	public void setPRIV_STRING(String pRIV_STRING) {
		PRIV_STRING = pRIV_STRING;
	}

}
