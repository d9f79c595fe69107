/*
 * Basketball win/lose odds plus two selection flags that the UI toggles. Nothing here makes the
 * flags exclusive, so both can be true at once.
 */
package com.nordevik.lottery.domain;

/**
 * 篮球胜负：胜、负两个选项（没有平），选中标记初始为false
 */
public class Sf {

	private String win;// 主胜
	private String lose;// 主负
	private boolean winSelect;
	private boolean loseSelect;

	public String getWin() {
		return win;
	}

	public void setWin(String win) {
		this.win = win;
	}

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
}
