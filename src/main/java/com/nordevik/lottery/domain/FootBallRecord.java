/*
 * One football bet record that fastjson builds from an element of the investList array. Values are
 * set through the setters, so the property names must match the JSON keys.
 */
package com.nordevik.lottery.domain;

/**
 * 足球投注记录（fastjson解析 body.investList）
 */
public class FootBallRecord {

	private String date;// 投注日期
	private String type;// 玩法
	private String description;// 投注内容
	private long money;// 金额（元）
	private String state;// 状态

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public long getMoney() {
		return money;
	}

	public void setMoney(long money) {
		this.money = money;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}
}
