package com.nordevik.lottery.domain;

/**
 * 账户交易明细（fastjson解析 body.bill）
 */
public class Bill {

	private String date;// 日期
	private int type;// 类型：0购彩 1充值 2返奖 3提现 4退款 5冻结 6解冻 8活动赠送
	private long money;// 金额（元）
	private long balance;// 余额（元）

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public long getMoney() {
		return money;
	}

	public void setMoney(long money) {
		this.money = money;
	}

	public long getBalance() {
		return balance;
	}

	public void setBalance(long balance) {
		this.balance = balance;
	}
}
