/*
 * Carries a game id and issue number together with two millisecond timings, countdown and delay,
 * as plain fields with no checks; both ints start at 0 and accept any value, negatives included.
 */
package com.nordevik.lottery.domain;

public class GameInfo {
	
	private String gameId;
	
	private String issueNum;
	/**
	 * 游戏的截止时间（mills）
	 */
	private int countdown;
	
	/**
	 * 初始化后，刷新、绑定等操作时，距离当前时间的延迟（mills）
	 */
	private int delay;

	public String getGameId() {
		return gameId;
	}

	public void setGameId(String gameId) {
		this.gameId = gameId;
	}

	public String getIssueNum() {
		return issueNum;
	}

	public void setIssueNum(String issueNum) {
		this.issueNum = issueNum;
	}

	public int getCountdown() {
		return countdown;
	}

	public void setCountdown(int countdown) {
		this.countdown = countdown;
	}

	public int getDelay() {
		return delay;
	}

	public void setDelay(int delay) {
		this.delay = delay;
	}

}
