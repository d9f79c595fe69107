/*
 * Holds one letScore value with win and lose odds strings and a selected flag for each; unlike
 * FootBallSPF there is no ping outcome. Both flags start false and are independent, so neither,
 * one or both can be set.
 */
package com.nordevik.lottery.domain;

public class Rfsf {

	private String letScore;//让球
	private String win;//让球胜
	private String lose;//让球负

	private boolean winSelect = false;
	private boolean loseSelect = false;

	public String getLose() {
		return lose;
	}

	public void setLose(String lose) {
		this.lose = lose;
	}

	public boolean isWinSelect() {
		return winSelect;
	}

	public void setWinSelect(boolean winSelect) {
		this.winSelect = winSelect;
	}

	public boolean isLoseSelect() {
		return loseSelect;
	}

	public void setLoseSelect(boolean loseSelect) {
		this.loseSelect = loseSelect;
	}

	public String getWin() {
		return win;
	}

	public void setWin(String win) {
		this.win = win;
	}

	public String getLetScore() {
		return letScore;
	}

	public void setLetScore(String letScore) {
		this.letScore = letScore;
	}
}
