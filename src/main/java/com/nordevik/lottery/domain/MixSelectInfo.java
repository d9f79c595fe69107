/*
 * Selection state for a mixed pick on one match: five lists of Boolean flags plus six single flags
 * split into rqsfp and sfp groups of win, ping and lose. getImp is the factory FootBall's
 * constructor uses; it creates a new object and fills the five lists from CreateArrayList with
 * lengths requested as 14, 6, 14, 9 and 10, while the six single flags keep their false defaults.
 * An instance made with the plain constructor has null lists until the setters run, so code that
 * reads the lists right away should obtain instances through getImp.
 */
package com.nordevik.lottery.domain;

import com.nordevik.lottery.util.CreateArrayList;

import java.util.List;

public class MixSelectInfo{

	private List<Boolean> winSelect;
	private List<Boolean> pingSelect;
	private List<Boolean> loseSelect;
	private List<Boolean> goalSelect;
	private List<Boolean> halfSelect;

	/**
	 * The rqsfp and sfp groups are separate fields, so setting one group's win leaves the other
	 * group's flags untouched.
	 */
	private boolean rqsfp_ping = false;
	private boolean rqsfp_win = false;
	private boolean rqsfp_lose = false;

	private boolean sfp_ping = false;
	private boolean sfp_win = false;
	private boolean sfp_lose = false;

	public boolean isRqsfp_ping() {
		return rqsfp_ping;
	}

	public void setRqsfp_ping(boolean rqsfp_ping) {
		this.rqsfp_ping = rqsfp_ping;
	}

	public boolean isRqsfp_win() {
		return rqsfp_win;
	}

	public void setRqsfp_win(boolean rqsfp_win) {
		this.rqsfp_win = rqsfp_win;
	}

	public boolean isRqsfp_lose() {
		return rqsfp_lose;
	}

	public void setRqsfp_lose(boolean rqsfp_lose) {
		this.rqsfp_lose = rqsfp_lose;
	}

	public boolean isSfp_ping() {
		return sfp_ping;
	}

	public void setSfp_ping(boolean sfp_ping) {
		this.sfp_ping = sfp_ping;
	}

	public boolean isSfp_win() {
		return sfp_win;
	}

	public void setSfp_win(boolean sfp_win) {
		this.sfp_win = sfp_win;
	}

	public boolean isSfp_lose() {
		return sfp_lose;
	}

	public void setSfp_lose(boolean sfp_lose) {
		this.sfp_lose = sfp_lose;
	}

	public List<Boolean> getWinSelect() {
		return winSelect;
	}

	public void setWinSelect(List<Boolean> winSelect) {
		this.winSelect = winSelect;
	}

	public List<Boolean> getPingSelect() {
		return pingSelect;
	}

	public void setPingSelect(List<Boolean> pingSelect) {
		this.pingSelect = pingSelect;
	}

	public List<Boolean> getLoseSelect() {
		return loseSelect;
	}

	public void setLoseSelect(List<Boolean> loseSelect) {
		this.loseSelect = loseSelect;
	}

	public List<Boolean> getGoalSelect() {
		return goalSelect;
	}

	public void setGoalSelect(List<Boolean> goalSelect) {
		this.goalSelect = goalSelect;
	}

	public List<Boolean> getHalfSelect() {
		return halfSelect;
	}

	public void setHalfSelect(List<Boolean> halfSelect) {
		this.halfSelect = halfSelect;
	}

	public static MixSelectInfo getImp(){
		MixSelectInfo imp = new MixSelectInfo();
		// The requested lengths 14, 6 and 14 are the same as ScoreSelectInfo.getImp's win, ping
		// and lose lists.
		List<Boolean> winSelect =CreateArrayList.getArrayList(14);
		List<Boolean> pingSelect =CreateArrayList.getArrayList(6);
		List<Boolean> loseSelect =CreateArrayList.getArrayList(14);
		imp.setWinSelect(winSelect);
		imp.setPingSelect(pingSelect);
		imp.setLoseSelect(loseSelect);

		// goalSelect asks for 9 and halfSelect for 10, the same numbers FootBall passes to
		// FootBallData.getDemoList for demo and halfDemo.
		List<Boolean> goalSelect =CreateArrayList.getArrayList(9);
		List<Boolean> halfSelect =CreateArrayList.getArrayList(10);

		imp.setGoalSelect(goalSelect);
		imp.setHalfSelect(halfSelect);
		return imp;
	}

}
