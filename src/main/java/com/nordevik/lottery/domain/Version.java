/*
 * Result of a version check bound by fastjson. needUpdate is read through isNeedUpdate and
 * defaults to false, so a missing field reads as no update needed.
 */
package com.nordevik.lottery.domain;

/**
 * 版本检查结果（fastjson解析 body）
 */
public class Version {

	private boolean needUpdate;// 是否需要更新
	private String updateLink;// 新版本下载地址
	private String version;// 新版本号

	public boolean isNeedUpdate() {
		return needUpdate;
	}

	public void setNeedUpdate(boolean needUpdate) {
		this.needUpdate = needUpdate;
	}

	public String getUpdateLink() {
		return updateLink;
	}

	public void setUpdateLink(String updateLink) {
		this.updateLink = updateLink;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}
}
