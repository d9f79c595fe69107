/*
 * Wraps a single MessageBean.MessageItem as content. Any such item is bound to an enclosing
 * MessageBean instance.
 */
package com.lornera.electricity.domain;

import com.lornera.elementlib.domain.ElementParserBean;

public class MessageDetailBean extends ElementParserBean {
	private MessageBean.MessageItem content;

	public MessageBean.MessageItem getContent() {
		return content;
	}

	public void setContent(MessageBean.MessageItem content) {
		this.content = content;
	}

}
