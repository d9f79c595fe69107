/*
 * Wraps one CardAccountParserBean.CardAccountContentParserBean as its content, reusing that type
 * instead of declaring its own; the content stays null until setContent runs.
 */
package com.lornera.electricity.domain;

import com.lornera.elementlib.domain.ElementParserBean;

public class CardMemoryParserBean extends ElementParserBean {
	private CardAccountParserBean.CardAccountContentParserBean content;

	public CardAccountParserBean.CardAccountContentParserBean getContent() {
		return content;
	}

	public void setContent(CardAccountParserBean.CardAccountContentParserBean content) {
		this.content = content;
	}

}
