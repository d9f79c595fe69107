/*
 * One notice list entry bound by fastjson through its setters; the id and the title stay null when
 * the JSON omits them.
 */
package com.nordevik.lottery.domain;

/**
 * 通知公告列表中的一条（fastjson解析 body）
 */
public class Msg {

	private String noticeId;// 公告id，取内容时用
	private String title;// 标题

	public String getNoticeId() {
		return noticeId;
	}

	public void setNoticeId(String noticeId) {
		this.noticeId = noticeId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
