/*
 * Response-kind names compared as strings. Each value here is distinct, so a new kind needs its
 * own unique value and a matching branch wherever CurrentTag.name is checked.
 */
package com.lanvilio.umspay.other;

/**
 * 应答种类名，赋给 CurrentTag.name 以选择 XmlResponseParser 的解析分支
 */
public class TagNames {
	public static final String SESSION_TAG = "session_tag";
	public static final String RESP_TAG = "resp_tag";
	public static final String BANK_TAG = "bank_tag";
	public static final String ORDER_INFO_TAG = "orderinfo_tag";
	public static final String ORDER_DETAIL_TAG = "orderdetail_tag";
	public static final String MOBILE_TAG = "mobile_tag";
	public static final String CARD_DETAIL_TAG = "carddetail_tag";
}
