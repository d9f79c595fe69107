/*
 * Holds a single PayTVContentParserBean as content through plain accessors. The reference is null
 * until setContent is called.
 */
package com.lornera.electricity.domain;

import com.lornera.elementlib.domain.ElementParserBean;

public class PayTVParserBean extends ElementParserBean{
	
	private PayTVContentParserBean content;

	public PayTVContentParserBean getContent() {
		return content;
	}

	public void setContent(PayTVContentParserBean content) {
		this.content = content;
	}
}
