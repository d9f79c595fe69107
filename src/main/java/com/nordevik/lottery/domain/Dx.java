/*
 * Holds one big/small entry: letScore, the big and small values as strings, and whether each side
 * is selected, both false at first.
 */
package com.nordevik.lottery.domain;

public class Dx {
	
	private String letScore;
	private String big;
	private String small;
	private boolean bigSelect=false;
	private boolean smallSelect=false;
	public String getLetScore() {
		return letScore;
	}
	public void setLetScore(String letScore) {
		this.letScore = letScore;
	}
	public String getBig() {
		return big;
	}
	public void setBig(String big) {
		this.big = big;
	}
	public String getSmall() {
		return small;
	}
	public void setSmall(String small) {
		this.small = small;
	}
	public boolean isBigSelect() {
		return bigSelect;
	}
	public void setBigSelect(boolean bigSelect) {
		this.bigSelect = bigSelect;
	}
	public boolean isSmallSelect() {
		return smallSelect;
	}
	public void setSmallSelect(boolean smallSelect) {
		this.smallSelect = smallSelect;
	}
	
}
