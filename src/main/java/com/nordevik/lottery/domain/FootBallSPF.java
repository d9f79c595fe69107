/*
 * Keeps one set of three odds strings (win, ping, lose) with an int rang and a selected flag per
 * outcome; FootBall holds two of these as spf1 and spf2. All three flags start false and are
 * independent, so any mix of the three may be selected at once, including none, and nothing here
 * clears one flag when another is set.
 */
package com.nordevik.lottery.domain;

public class FootBallSPF {
	private int rang;

	private String winLPC;
	private String pingLPC;
	private String loseLPC;

	private boolean winSelect = false;
	private boolean loseSelect = false;
	private boolean pingSelect = false;

	public int getRang() {
		return rang;
	}
	public void setRang(int rang) {
		this.rang = rang;
	}
	public String getWinLPC() {
		return winLPC;
	}
	public void setWinLPC(String winLPC) {
		this.winLPC = winLPC;
	}
	public String getPingLPC() {
		return pingLPC;
	}
	public void setPingLPC(String pingLPC) {
		this.pingLPC = pingLPC;
	}
	public String getLoseLPC() {
		return loseLPC;
	}
	public void setLoseLPC(String loseLPC) {
		this.loseLPC = loseLPC;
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

	public boolean isPingSelect() {
		return pingSelect;
	}

	public void setPingSelect(boolean pingSelect) {
		this.pingSelect = pingSelect;
	}

}
