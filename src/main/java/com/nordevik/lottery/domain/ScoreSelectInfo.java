/*
 * Three Boolean flag lists for score selection, built by getImp, which FootBall's constructor
 * calls once for each match it creates.
 */
package com.nordevik.lottery.domain;

import java.util.ArrayList;
import java.util.List;

public class ScoreSelectInfo {

	private List<Boolean> winSelect;
	private List<Boolean> pingSelect;
	private List<Boolean> loseSelect;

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

	public static ScoreSelectInfo getImp() {
		ScoreSelectInfo imp = new ScoreSelectInfo();

		// Plain ArrayLists, so callers can set entries in place through the getters.
		List<Boolean> winSelect = new ArrayList<>();
		List<Boolean> pingSelect = new ArrayList<>();
		List<Boolean> loseSelect = new ArrayList<>();
		int i = 0;
		// One loop fills win and lose together, giving 14 false entries each; the next gives ping
		// 6, so getImp always returns lists of sizes 14, 6 and 14 with nothing selected.
		for (i = 0; i < 14; i++) {
			winSelect.add(false);
			loseSelect.add(false);
		}
		for (i = 0; i < 6; i++) {
			pingSelect.add(false);
		}
		imp.setWinSelect(winSelect);
		imp.setPingSelect(pingSelect);
		imp.setLoseSelect(loseSelect);

		return imp;
	}

}
