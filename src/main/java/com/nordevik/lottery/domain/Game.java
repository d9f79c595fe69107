/*
 * Plain holder for an issue number, a game id and an int countdown; the two-argument constructor
 * sets issueNum and countdown but leaves gameId null until setGameId is called.
 */
package com.nordevik.lottery.domain;

public class Game {

	public Game() {

	}

	public Game(String issueNum,int countdown) {
		this.issueNum = issueNum;
		this.countdown = countdown;
	}

	private String gameId;

	private String issueNum;

	private int countdown;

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

}
