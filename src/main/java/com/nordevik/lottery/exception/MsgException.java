/*
 * Checked exception with an optional detail message, declared by most engine request methods here.
 */
package com.nordevik.lottery.exception;

public class MsgException extends Exception{
	private static final long serialVersionUID = 1347872865285935423L;

	public MsgException() {
		super();
	}

	public MsgException(final String detailMessage) {
		super(detailMessage);
	}
}
