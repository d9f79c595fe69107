/*
 * Holds a configuration version and three public key strings as plain text. Setters store values
 * unchanged and getters return them; no parsing, validation or key construction happens here.
 */
package com.lanvilio.umspay.other;

/**
 * 配置信息：版本与公钥
 */
public class ConfigInfo {

	private String version;
	private String frontPubKey;
	private String umsPinPubKey;
	private String umsPassPubKey;

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getFrontPubKey() {
		return frontPubKey;
	}

	public void setFrontPubKey(String frontPubKey) {
		this.frontPubKey = frontPubKey;
	}

	public String getUmsPinPubKey() {
		return umsPinPubKey;
	}

	public void setUmsPinPubKey(String umsPinPubKey) {
		this.umsPinPubKey = umsPinPubKey;
	}

	public String getUmsPassPubKey() {
		return umsPassPubKey;
	}

	public void setUmsPassPubKey(String umsPassPubKey) {
		this.umsPassPubKey = umsPassPubKey;
	}
}
