package com.lanvilio.umspay.other;

/**
 * 当前要解析的应答种类（TagNames 中的一个，或 "config_tag"、"supportbank"），解析前设置
 */
public class CurrentTag {
	public static String name;
}
