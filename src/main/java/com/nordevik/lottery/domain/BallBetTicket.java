/*
 * Holds static, app-wide lists of selected Ball entries, one for each play type, with methods to
 * empty one list or all six.
 */
package com.nordevik.lottery.domain;

import java.util.ArrayList;
import java.util.List;

public class BallBetTicket {
	public static List<Ball> mix = new ArrayList<Ball>();
	public static List<Ball> spf = new ArrayList<Ball>();
	public static List<Ball> rqspf = new ArrayList<Ball>();
	public static List<Ball> goal = new ArrayList<Ball>();
	public static List<Ball> score = new ArrayList<Ball>();
	public static List<Ball> half = new ArrayList<Ball>();
	
	
	/**
	 * type picks the list, and for 4 and 5 gameType decides too: clear("201", 5) empties half,
	 * clear("202", 5) empties goal, and any other gameType clears nothing. A type outside 1 to 6
	 * does nothing.
	 */
	public static void clear(String gameType,int type) {
		switch (type) {
		case 1:
			mix.clear();
			break;
		case 2:
			spf.clear();
			break;
		case 3:
			rqspf.clear();
			break;
		case 4:
			if (gameType.equals("201")) {
				goal.clear();
			}else if (gameType.equals("202")) {
				score.clear();
			}
			break;
		case 5:
			if (gameType.equals("201")) {
				half.clear();
			}else if (gameType.equals("202")) {
				goal.clear();
			}
			break;
		case 6:
			score.clear();
			break;
		default:
			break;
		}
	}
	
	
	public static void clearAll() {
		mix.clear();
		spf.clear();
		rqspf.clear();
		goal.clear();
		half.clear();
		score.clear();
	}
	
}
