/*
 * Turns a user's picks on one football or basketball match into a display label, an odds object
 * for the calculator and a request object of option codes and odds. getInfoString reads the
 * selection flags of one play type, joins labels with "|", and writes the odds object (and, for
 * football, the pick count) back onto the match. calculatePassBet works only from those stored
 * counts, so getInfoString must run on every football match first. fillMatchObj reads the same
 * flags on its own and builds parallel code and odds arrays. Every label and code table is indexed
 * in the same order as the matching selection list and odds array.
 */
package com.nordevik.lottery.util;

import com.nordevik.football.calculator.BasketBallSelObject;
import com.nordevik.football.calculator.FootballSelObject;
import com.nordevik.lottery.domain.BasketBall;
import com.nordevik.lottery.domain.FootBall;
import com.nordevik.lottery.domain.MatchObj;

import java.util.ArrayList;
import java.util.List;

/**
 * Only static helpers; the label and code tables below are shared by every caller.
 */
public class FootBallUtils {
	/**
	 * Index i labels the i-th home-win pick and the i-th entry of getMainWinScoreLPC; the last
	 * entry is the catch-all label, which is why the score loops stop at 13.
	 */
	private static String[] winTitle = { "1:0", "2:0", "2:1", "3:0", "3:1",
			"3:2", "4:0", "4:1", "4:2", "5:0", "5:1", "5:2", "胜其他" };
	private static String[] pingTitle = { "0:0", "1:1", "2:2", "3:3", "平其他" };
	private static String[] loseTitle = { "0:1", "0:2", "1:2", "0:3", "1:3",
			"2:3", "0:4", "1:4", "2:4", "0:5", "1:5", "2:5", "负其他" };
	/**
	 * Same order as winTitle with the colon dropped, so "2:1" at index 2 becomes code "21"; these
	 * feed fillMatchObj.
	 */
	public static String[] winTitles = { "10", "20", "21", "30", "31", "32",
			"40", "41", "42", "50", "51", "52", "90" };
	/**
	 * Pairs with pingTitle by index, for example "1:1" at index 1 becomes "11".
	 */
	public static String[] pingTitles = { "00", "11", "22", "33", "99" };
	/**
	 * Pairs with loseTitle by index, for example "1:2" at index 2 becomes "12".
	 */
	public static String[] loseTitles = { "01", "02", "12", "03", "13", "23",
			"04", "14", "24", "05", "15", "25", "09" };
	/**
	 * Nine half-time/full-time labels; index i matches the i-th half pick and getHalfResult()[i].
	 */
	private static String[] halfTitle = { "胜-胜", "胜-平", "胜-负", "平-胜", "平-平",
			"平-负", "负-胜", "负-平", "负-负" };
	/**
	 * Code for each halfTitle entry at the same index, for example "胜-平" at index 1 becomes "31".
	 */
	private static String[] halfTitles = { "33", "31", "30", "13", "11", "10",
			"03", "01", "00" };
	/**
	 * Six score bands; the basketball margin loops stop at index 6 so they never read past this
	 * table.
	 */
	private static String[] basketscoreTitle = { "1-5", "6-10", "11-15",
			"16-20", "21-25", "26+" };
	/**
	 * getDate looks up a day character here and returns its position plus one, so "三" gives "3"
	 * and "日" gives "7".
	 */
	public static String[] nums={"一","二","三","四","五","六","日"};
	/**
	 * Builds the basketball label for play type 1 to 5 and stores a fresh BasketBallSelObject on
	 * the match; fields of an unchosen option keep whatever default the new object has. At least
	 * one option must be chosen: with an empty buffer the final substring(0, -1) throws
	 * StringIndexOutOfBoundsException, and an unknown type leaves the buffer empty.
	 */
	public static String getInfoString(BasketBall basketBall, int type) {
		StringBuffer sb = new StringBuffer();
		BasketBallSelObject selObject = new BasketBallSelObject();
		switch (type) {
		case 1:

			// 混合
			selObject.rangqiu = Float.valueOf(basketBall.getRfsf()
					.getLetScore());
			// 主胜
			if (basketBall.getMixSelectInfo().isSfp_win()) {
				sb.append("主胜|");
				selObject.win = Float.valueOf(basketBall.getSf().getWin());
			}
			// 主负
			if (basketBall.getMixSelectInfo().isSfp_lose()) {
				sb.append("主负|");
				selObject.lose = Float.valueOf(basketBall.getSf().getLose());
			}
			// 让球主胜
			if (basketBall.getMixSelectInfo().isRqsfp_win()) {
				sb.append("主胜[" + basketBall.getRfsf().getLetScore() + "]|");
				selObject.rwin = Float.valueOf(basketBall.getRfsf().getWin());
			}
			// 让球主负
			if (basketBall.getMixSelectInfo().isRqsfp_lose()) {
				sb.append("主负[" + basketBall.getRfsf().getLetScore() + "]|");
				selObject.rlose = Float.valueOf(basketBall.getRfsf().getLose());
			}
			// 胜分差
			for (int i = 0; i < basketBall.getMixSelectInfo()
					.getSfcMainSelect().size()
					&& i != 6; i++) {
				if (basketBall.getMixSelectInfo().getSfcMainSelect().get(i)) {
					sb.append("主胜[" + basketscoreTitle[i] + "]|");
					selObject.scoreWinArr[i] = Float
							.valueOf(basketBall.getSfcMain()[i]);
				}
			}

			// 负分差
			for (int i = 0; i < basketBall.getMixSelectInfo()
					.getSfcGuestSelect().size()
					&& i != 6; i++) {
				if (basketBall.getMixSelectInfo().getSfcGuestSelect().get(i)) {
					sb.append("主负[" + basketscoreTitle[i] + "]|");
					selObject.scoreLoseArr[i] = Float
							.valueOf(basketBall.getSfcGuest()[i]);
				}
			}
			// 大
			if (basketBall.getMixSelectInfo().isBigSelect()) {
				sb.append("大|");
				selObject.bigScore = Float.valueOf(basketBall.getDx().getBig());
			}
			// 小
			if (basketBall.getMixSelectInfo().isSmallSelect()) {
				sb.append("小|");
				selObject.smallScore = Float.valueOf(basketBall.getDx()
						.getSmall());
			}
			break;
		case 2:
			// 胜负

			if (basketBall.getSf().isWinSelect()) {
				sb.append("主胜|");
				selObject.win = Float.valueOf(basketBall.getSf().getWin());
			}
			if (basketBall.getSf().isLoseSelect()) {
				sb.append("主负|");
				selObject.lose = Float.valueOf(basketBall.getSf().getLose());
			}
			break;
		case 3:
			// 让分胜负
			if (basketBall.getRfsf().isWinSelect()) {
				sb.append("主胜|");
				selObject.rwin = Float.valueOf(basketBall.getRfsf().getWin());
			}
			if (basketBall.getRfsf().isLoseSelect()) {
				sb.append("主负|");
				selObject.rlose = Float.valueOf(basketBall.getRfsf().getLose());
			}
			break;
		case 4:
			// 胜分差
			for (int i = 0; i < basketBall.getSfcMainSelect().size() && i != 6; i++) {
				if (basketBall.getSfcMainSelect().get(i)) {
					sb.append("主胜[" + basketscoreTitle[i] + "]|");
					selObject.scoreWinArr[i] = Float.valueOf(basketBall
							.getSfcMain()[i]);
				}
			}
			// 负分差
			for (int i = 0; i < basketBall.getSfcGuestSelect().size()
					&& i != 6; i++) {
				if (basketBall.getSfcGuestSelect().get(i)) {
					sb.append("主负[" + basketscoreTitle[i] + "]|");
					selObject.scoreLoseArr[i] = Float.valueOf(basketBall
							.getSfcGuest()[i]);
				}
			}
			break;
		case 5:
			// 大
			if (basketBall.getDx().isBigSelect()) {
				sb.append("大|");
				selObject.bigScore = Float.valueOf(basketBall.getDx().getBig());
			}
			// 小
			if (basketBall.getDx().isSmallSelect()) {
				sb.append("小|");
				selObject.smallScore = Float.valueOf(basketBall.getDx()
						.getSmall());
			}
			break;
		default:
			break;
		}
		// Runs after every array slot is filled, since it derives its state from those arrays;
		// calling it earlier would miss the picks.
		selObject.initFromArr();
		basketBall.setBasketBallSelObject(selObject);
		// Drops the trailing "|" added after the last label, for example "主胜|大|" becomes "主胜|大".
		return sb.toString().substring(0, sb.toString().length() - 1);
	}

	/**
	 * Builds the football label for play type 1 to 6, stores the odds object and the pick count on
	 * the match, and returns the label without its trailing "|". As in the basketball version, at
	 * least one pick must exist or the closing substring throws. Each odds string goes through
	 * Float.valueOf, so a value that is not a number throws NumberFormatException.
	 */
	public static String getInfoString(FootBall football, int type) {
		StringBuffer sb = new StringBuffer();
		// Each appended label adds one; calculatePassBet later multiplies these counts across
		// matches.
		int selectCount = 0;// 选择的选项数
		FootballSelObject obj = new FootballSelObject();
		switch (type) {
		case 1:
			// mix方案
			obj.rangqiu = football.getSpf2().getRang();
			// 主胜
			if (football.getMixDemo().isSfp_win()) {
				sb.append("主胜|");
				selectCount++;
				obj.win = Float.valueOf(football.getSpf1().getWinLPC());
			}
			// 平
			if (football.getMixDemo().isSfp_ping()) {
				sb.append("平|");
				selectCount++;
				obj.draw = Float.valueOf(football.getSpf1().getPingLPC());
			}
			// 主负
			if (football.getMixDemo().isSfp_lose()) {
				sb.append("主负|");
				selectCount++;
				obj.lose = Float.valueOf(football.getSpf1().getLoseLPC());
			}
			// 让球主胜
			if (football.getMixDemo().isRqsfp_win()) {
				sb.append("主胜[" + football.getSpf2().getRang() + "]|");
				selectCount++;
				obj.rwin = Float.valueOf(football.getSpf2().getWinLPC());
			}
			// 让球平
			if (football.getMixDemo().isRqsfp_ping()) {
				sb.append("平[" + football.getSpf2().getRang() + "]|");
				selectCount++;
				obj.rdraw = Float.valueOf(football.getSpf2().getPingLPC());
			}
			// 让球主负
			if (football.getMixDemo().isRqsfp_lose()) {
				sb.append("主负[" + football.getSpf2().getRang() + "]|");
				selectCount++;
				obj.rlose = Float.valueOf(football.getSpf2().getLoseLPC());
			}
			// 主胜
			for (int i = 0; i < football.getMixDemo().getWinSelect().size()
					&& i != 13; i++) {
				if (football.getMixDemo().getWinSelect().get(i)) {
					sb.append(winTitle[i] + "|");
					selectCount++;
					obj.scoreWinArr[i] = Float.valueOf(football.getMainWinScoreLPC()[i]);
				}
			}
			// 平
			for (int i = 0; i < football.getMixDemo().getPingSelect().size()
					&& i != 5; i++) {
				if (football.getMixDemo().getPingSelect().get(i)) {
					sb.append(pingTitle[i] + "|");
					selectCount++;
					obj.scoreDrawArr[i] = Float.valueOf(football.getMainPingScoreLPC()[i]);
				}
			}
			// 负
			for (int i = 0; i < football.getMixDemo().getLoseSelect().size()
					&& i != 13; i++) {
				if (football.getMixDemo().getLoseSelect().get(i)) {
					sb.append(loseTitle[i] + "|");
					selectCount++;
					obj.scoreLoseArr[i] = Float.valueOf(football.getMainLoseScoreLPC()[i]);
				}
			}
			// 进球
			for (int i = 0; i < football.getMixDemo().getGoalSelect().size()
					&& i != 8; i++) {
				if (football.getMixDemo().getGoalSelect().get(i)) {
					sb.append(i + "球|");
					selectCount++;
					obj.pointsArr[i] = Float.valueOf(football.getGoals()[i]);
				}
			}
			// 半全场
			for (int i = 0; i < football.getMixDemo().getHalfSelect().size()
					&& i != 9; i++) {
				if (football.getMixDemo().getHalfSelect().get(i)) {
					sb.append(halfTitle[i] + "|");
					selectCount++;
					obj.halfArr[i] = Float.valueOf(football.getHalfResult()[i]);
				}
			}
			break;
		case 2:
			// 胜平负
			if (football.getSpf1().isWinSelect()) {
				sb.append("主胜|");
				selectCount++;
				obj.win = Float.valueOf(football.getSpf1().getWinLPC());
			}
			if (football.getSpf1().isPingSelect()) {
				sb.append("平|");
				selectCount++;
				obj.draw = Float.valueOf(football.getSpf1().getPingLPC());
			}
			if (football.getSpf1().isLoseSelect()) {
				sb.append("主负|");
				selectCount++;
				obj.lose = Float.valueOf(football.getSpf1().getLoseLPC());
			}
			break;
		case 3:
			// 让球胜平负
			obj.rangqiu = football.getSpf2().getRang();
			if (football.getSpf2().isWinSelect()) {
				sb.append("主胜[" + football.getSpf2().getRang() + "]|");
				selectCount++;
				obj.win = Float.valueOf(football.getSpf2().getWinLPC());
			}
			if (football.getSpf2().isPingSelect()) {
				sb.append("平[" + football.getSpf2().getRang() + "]|");
				selectCount++;
				obj.draw = Float.valueOf(football.getSpf2().getPingLPC());
			}
			if (football.getSpf2().isLoseSelect()) {
				sb.append("主负[" + football.getSpf2().getRang() + "]|");
				selectCount++;
				obj.lose = Float.valueOf(football.getSpf2().getLoseLPC());
			}
			break;
		case 4:
			// 进球数
			for (int i = 0; i < football.getDemo().size() && i != 8; i++) {
				// Both branches store the same odds; only the label differs, so index 7 shows "7+"
				// and every other index shows its number of goals.
				if (i == 7 && football.getDemo().get(i)) {
					sb.append("7+|");
					selectCount++;
					obj.pointsArr[i] = Float.valueOf(football.getGoals()[i]);
				} else if (football.getDemo().get(i)) {
					sb.append(i + "球|");
					selectCount++;
					obj.pointsArr[i] = Float.valueOf(football.getGoals()[i]);
				}
			}
			break;
		case 5:
			// 半全场
			for (int i = 0; i < football.getHalfDemo().size() && i != 9; i++) {
				if (football.getHalfDemo().get(i)) {
					sb.append(halfTitle[i] + "|");
					selectCount++;
					obj.halfArr[i] = Float.valueOf(football.getHalfResult()[i]);
				}
			}
			break;
		case 6:
			// 比分
			// 主胜
			for (int i = 0; i < football.getScoreDemo().getWinSelect().size()
					&& i != 13; i++) {
				if (football.getScoreDemo().getWinSelect().get(i)) {
					sb.append(winTitle[i] + "|");
					selectCount++;
					obj.scoreWinArr[i] = Float.valueOf(football.getMainWinScoreLPC()[i]);
				}
			}
			// 平
			for (int i = 0; i < football.getScoreDemo().getPingSelect().size()
					&& i != 5; i++) {
				if (football.getScoreDemo().getPingSelect().get(i)) {
					sb.append(pingTitle[i] + "|");
					selectCount++;
					obj.scoreDrawArr[i] = Float.valueOf(football.getMainPingScoreLPC()[i]);
				}
			}
			// 负
			for (int i = 0; i < football.getScoreDemo().getLoseSelect().size()
					&& i != 13; i++) {
				if (football.getScoreDemo().getLoseSelect().get(i)) {
					sb.append(loseTitle[i] + "|");
					selectCount++;
					obj.scoreLoseArr[i] = Float.valueOf(football.getMainLoseScoreLPC()[i]);
				}
			}
			break;
		default:
			break;
		}
		// Must follow the switch so it sees every filled array slot.
		obj.initFromArr();
		football.setSelObj(obj);
		// Stored here so calculatePassBet can read it without rebuilding the selection.
		football.setSelectCount(selectCount);
		return sb.toString().substring(0, sb.toString().length() - 1);
	}

	/**
	 * 计算注数
	 * 
	 * @param passTpe
	 *            0表示二串一 ，1表示三串一
	 */
	public static int calculatePassBet(List<FootBall> data, int passTpe) {
		List<Integer> temp = new ArrayList<Integer>();
		for (FootBall footBall : data) {
			temp.add(footBall.getSelectCount());
		}
		int amount = 0;// 总注数
		switch (passTpe) {
		case 0:
			// Sums the product of every pair of counts: each pass pairs the head with every later
			// entry, then drops the head. For [2, 3, 4] this is 2*3 + 2*4 + 3*4 = 26; a single
			// match gives 0.
			while (temp.size() > 1) {
				for (int i = 1; i < temp.size(); i++) {
					int intValue = temp.get(0).intValue();
					amount += intValue * temp.get(i).intValue();
				}
				temp.remove(0);
			}
			break;
		case 1:
			// Each pass multiplies the head count by every pair that follows it, then drops the
			// head, so every three-match combination is counted once. For example, [2, 1, 3]
			// gives 2*1*3 = 6, and [1, 1, 1, 1] gives 4. With fewer than three matches the result
			// stays 0.
			while (temp.size() > 2) {
				for (int i = 1; i < temp.size() - 1; i++) {
					int i1 = temp.get(0) * temp.get(i);
					for (int j = i + 1; j < temp.size(); j++)
						amount += i1 * temp.get(j);
				}
				temp.remove(0);
			}

			break;
		default:
			break;
		}
		return amount;
	}

	/**
	 * Builds the request object for one match; invest gets one code per chosen option and lpcs
	 * gets its odds at the same position, so the two arrays stay aligned. An unknown type leaves
	 * play state unset and both arrays empty.
	 */
	public static MatchObj fillMatchObj(FootBall football, int type) {
		// 根据不同type 输出不同代码的 requestObj
		MatchObj obj = new MatchObj();
		List<String> invest = new ArrayList<String>();
		List<String> lpcs = new ArrayList<String>();
		
		// The weekday comes from the second character of the date string, and the event number is
		// the date string from its third character on; a date shorter than two characters makes
		// substring throw.
		obj.setEvent_indexOfDate(getDate(football.getDate()));
		obj.setEvent_num(football.getDate().substring(2, football.getDate().length()));
		// trim() runs on both team names, so a null name throws NullPointerException.
		obj.setHost_team(football.getMain_team().trim());
		obj.setJuest_team(football.getGuest_team().trim());
		obj.setGame_time(football.getGame_time());
		switch (type) {
		case 1:
			// mix
			obj.setPlay_state(5);
			// 主胜--
			if (football.getMixDemo().isSfp_win()) {
				// The three plain result codes share the "0000" stem and differ only in the last
				// digit: 3, 1 or 0.
				invest.add("00003");
				lpcs.add(football.getSpf1().getWinLPC());
			}
			// 平--
			if (football.getMixDemo().isSfp_ping()) {
				invest.add("00001");
				lpcs.add(football.getSpf1().getPingLPC());
			}
			// 主负--
			if (football.getMixDemo().isSfp_lose()) {
				invest.add("00000");
				lpcs.add(football.getSpf1().getLoseLPC());
			}
			// 让球主胜
			if (football.getMixDemo().isRqsfp_win()) {
				// A positive handicap is written as "10" plus its value, anything else as "11"
				// plus its absolute value, then the result digit. A handicap of 1 gives "10103"
				// and -1 gives "11103"; zero takes the else branch and gives "11003".
				if (football.getSpf2().getRang() > 0) {
					invest.add("10" + football.getSpf2().getRang() + "03");
				} else {
					invest.add("11" + Math.abs(football.getSpf2().getRang()) + "03");
				}
				lpcs.add(football.getSpf2().getWinLPC());
			}
			// 让球平
			if (football.getMixDemo().isRqsfp_ping()) {
				if (football.getSpf2().getRang() > 0) {
					invest.add("10" + football.getSpf2().getRang() + "01");
				} else {
					invest.add("11" + Math.abs(football.getSpf2().getRang()) + "01");
				}
				lpcs.add(football.getSpf2().getPingLPC());
			}
			// 让球主负
			if (football.getMixDemo().isRqsfp_lose()) {
				if (football.getSpf2().getRang() > 0) {
					invest.add("10" + football.getSpf2().getRang() + "00");
				} else {
					invest.add("11" + Math.abs(football.getSpf2().getRang()) + "00");
				}
				lpcs.add(football.getSpf2().getLoseLPC());
			}
			// 主胜
			for (int i = 0; i < football.getMixDemo().getWinSelect().size()
					&& i != 13; i++) {
				if (football.getMixDemo().getWinSelect().get(i)) {
					// Prefix "300" plus the two-character score code, for example index 2 gives
					// "30021"; draw and lose scores use the same prefix with their own tables.
					invest.add("300" + winTitles[i]);
					String lpc = football.getMainWinScoreLPC()[i];
					lpcs.add(lpc);
				}
			}
			// 平
			for (int i = 0; i < football.getMixDemo().getPingSelect().size()
					&& i != 5; i++) {
				if (football.getMixDemo().getPingSelect().get(i)) {
					invest.add("300" + pingTitles[i]);
					String lpc = football.getMainPingScoreLPC()[i];
					lpcs.add(lpc);
				}
			}
			// 负
			for (int i = 0; i < football.getMixDemo().getLoseSelect().size()
					&& i != 13; i++) {
				if (football.getMixDemo().getLoseSelect().get(i)) {
					invest.add("300" + loseTitles[i]);
					String lpc = football.getMainLoseScoreLPC()[i];
					lpcs.add(lpc);
				}
			}
			// 进球
			for (int i = 0; i < football.getMixDemo().getGoalSelect().size()
					&& i != 8; i++) {
				if (football.getMixDemo().getGoalSelect().get(i)) {
					// Goal codes are "200" plus the index, for example 3 goals gives "2003".
					invest.add("200" + i);
					String lpc = football.getGoals()[i];
					lpcs.add(lpc);
				}
			}
			// 半全场
			for (int i = 0; i < football.getMixDemo().getHalfSelect().size()
					&& i != 9; i++) {
				if (football.getMixDemo().getHalfSelect().get(i)) {
					// Half codes share the "200" prefix with the goal codes but carry two
					// characters after it, for example index 1 gives "20031".
					invest.add("200" + halfTitles[i]);
					String lpc = football.getHalfResult()[i];
					lpcs.add(lpc);
				}
			}
			break;
		case 2:
			// 胜平负
			obj.setPlay_state(0);
			if (football.getSpf1().isWinSelect()) {
				invest.add("03");
				lpcs.add(football.getSpf1().getWinLPC());
			}
			if (football.getSpf1().isPingSelect()) {
				invest.add("01");
				lpcs.add(football.getSpf1().getPingLPC());
			}
			if (football.getSpf1().isLoseSelect()) {
				invest.add("00");
				lpcs.add(football.getSpf1().getLoseLPC());
			}
			break;
		case 3:
			// 让球胜平负
			obj.setPlay_state(1);
			// Without the mix prefix, the handicap code starts with one digit: "0" for a positive
			// value, "1" otherwise. A handicap of 1 gives "0103" and -1 gives "1103".
			if (football.getSpf2().isWinSelect()) {
				if (football.getSpf2().getRang() > 0) {
					invest.add("0" + football.getSpf2().getRang() + "03");
				} else {
					invest.add("1" + Math.abs(football.getSpf2().getRang()) + "03");
				}
				lpcs.add(football.getSpf2().getWinLPC());
			}
			if (football.getSpf2().isPingSelect()) {
				if (football.getSpf2().getRang() > 0) {
					invest.add("0" + football.getSpf2().getRang() + "01");
				} else {
					invest.add("1" + Math.abs(football.getSpf2().getRang()) + "01");
				}
				lpcs.add(football.getSpf2().getPingLPC());
			}
			if (football.getSpf2().isLoseSelect()) {
				if (football.getSpf2().getRang() > 0) {
					invest.add("0" + football.getSpf2().getRang() + "00");
				} else {
					invest.add("1" + Math.abs(football.getSpf2().getRang()) + "00");
				}
				lpcs.add(football.getSpf2().getLoseLPC());
			}
			break;
		case 4:
			// 进球数
			obj.setPlay_state(2);
			// Index i becomes a two-character code with a leading zero, for example 3 goals gives
			// "03".
			for (int i = 0; i < football.getDemo().size() && i != 8; i++) {
				if (football.getDemo().get(i)) {
					if(i<10){
						invest.add("0"+i);
					}else{
						invest.add(i+"");
					}
					
					String lpc = football.getGoals()[i];
					lpcs.add(lpc);
				}
			}
			break;
		case 5:
			// 半全场
			obj.setPlay_state(4);
			// The plain half code is used, with no prefix, for example index 4 gives "11".
			for (int i = 0; i < football.getHalfDemo().size() && i != 9; i++) {
				if (football.getHalfDemo().get(i)) {
					invest.add(halfTitles[i]);
					String lpc = football.getHalfResult()[i];
					lpcs.add(lpc);
				}
			}
			break;
		case 6:
			// 比分
			obj.setPlay_state(3);
			// 主胜
			for (int i = 0; i < football.getScoreDemo().getWinSelect().size()
					&& i != 13; i++) {
				// In the score-only mode the codes go in without the "300" prefix, for example
				// "21".
				if (football.getScoreDemo().getWinSelect().get(i)) {
					invest.add(winTitles[i]);
					String lpc = football.getMainWinScoreLPC()[i];
					lpcs.add(lpc);
				}
			}
			// 平
			for (int i = 0; i < football.getScoreDemo().getPingSelect().size()
					&& i != 5; i++) {
				if (football.getScoreDemo().getPingSelect().get(i)) {
					invest.add(pingTitles[i]);
					String lpc = football.getMainPingScoreLPC()[i];
					lpcs.add(lpc);
				}
			}
			// 负
			for (int i = 0; i < football.getScoreDemo().getLoseSelect().size()
					&& i != 13; i++) {
				if (football.getScoreDemo().getLoseSelect().get(i)) {
					invest.add(loseTitles[i]);
					String lpc = football.getMainLoseScoreLPC()[i];
					lpcs.add(lpc);
				}
			}
			break;
		default:
			break;
		}
		// Both arrays are sized from their lists, so a match with no picks sends two empty arrays.
		obj.setPlay_invest(invest.toArray(new String[invest.size()]));
		obj.setGame_odds(lpcs.toArray(new String[lpcs.size()]));
		return obj;
	}

	// 由日期串第二个字符（星期几）得到 1-7
	private static String getDate(String date){
		
		String s=date.substring(1, 2);
		for(int i=0;i<nums.length;i++){
			if(s.equals(nums[i])){
				return (i+1)+"";
			}
		}
		return null;
	}
}
