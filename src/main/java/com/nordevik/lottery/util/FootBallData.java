/*
 * Supplies match data in a grouped shape (an outer list of groups, each an inner list of matches)
 * for display. getData builds a fixed sample of three FootBall entries in two groups, with fresh
 * odds objects and all-false flag lists from getDemoList. getChild turns a MatchData result into
 * the same shape: type 0 maps each Match to a new FootBall, and type 1 passes the BasketBall
 * entries through after reformatting their end times. Group and match order follow the input or
 * the fixed sample.
 */
package com.nordevik.lottery.util;

import com.nordevik.lottery.domain.Ball;
import com.nordevik.lottery.domain.BasketBall;
import com.nordevik.lottery.domain.FootBall;
import com.nordevik.lottery.domain.FootBallRecord;
import com.nordevik.lottery.domain.FootBallSPF;
import com.nordevik.lottery.domain.Match;
import com.nordevik.lottery.domain.MatchData;
import com.nordevik.lottery.domain.MixSelectInfo;
import com.nordevik.lottery.domain.ScoreSelectInfo;

import java.util.ArrayList;
import java.util.List;

public class FootBallData {

	public static List<FootBallRecord> getRecord() {
		List<FootBallRecord> list = new ArrayList<FootBallRecord>();
		for (int i = 0; i < 15; i++) {
		}
		return list;
	}
	
	/**
	 * Each call builds new objects, so a caller can change the returned entries without affecting
	 * later calls. The first group holds ids 1 and 2, the second holds id 3.
	 */
	public static List<List<FootBall>> getData() {
		List<List<FootBall>> data = new ArrayList<List<FootBall>>();
		
		
		List<FootBall> dataChild1 = new ArrayList<FootBall>();
		List<FootBall> dataChild2 = new ArrayList<FootBall>();
		
		
		// Each FootBall gets its own pair of FootBallSPF objects. The one passed to setSpf1 always
		// has rang 0; the one passed to setSpf2 has rang 1 or 2. Odds are kept as strings.
		FootBallSPF spf1 = new FootBallSPF();
		spf1.setRang(0);
		spf1.setLoseLPC("1.3");
		spf1.setWinLPC("1.6");
		spf1.setPingLPC("3.3");
		
		FootBallSPF spf2 = new FootBallSPF();
		spf2.setRang(1);
		spf2.setLoseLPC("10.3");
		spf2.setWinLPC("20.3");
		spf2.setPingLPC("30.3");
		
		
		FootBallSPF spf10 = new FootBallSPF();
		spf10.setRang(0);
		spf10.setLoseLPC("10.3");
		spf10.setWinLPC("20.3");
		spf10.setPingLPC("30.3");
		
		FootBallSPF spf11 = new FootBallSPF();
		spf11.setRang(2);
		spf11.setLoseLPC("10.3");
		spf11.setWinLPC("20.3");
		spf11.setPingLPC("30.3");
		
		FootBallSPF spf3 = new FootBallSPF();
		spf3.setRang(0);
		spf3.setLoseLPC("1.3");
		spf3.setWinLPC("1.6");
		spf3.setPingLPC("3.3");
		
		
		FootBallSPF spf4 = new FootBallSPF();
		spf4.setRang(2);
		spf4.setLoseLPC("1.3");
		spf4.setWinLPC("1.6");
		spf4.setPingLPC("3.3");
		
		
		FootBallSPF spf5 = new FootBallSPF();
		spf5.setRang(0);
		spf5.setLoseLPC("1.3");
		spf5.setWinLPC("1.6");
		spf5.setPingLPC("3.3");
		
		
		FootBall footBall1= new FootBall();
		footBall1.setId(1);
		footBall1.setSpf1(spf1);
		footBall1.setSpf2(spf2);
		footBall1.setCompetitionType("世界杯");
		footBall1.setCountDown("截止23:00");
		footBall1.setDate("周四 001");
		footBall1.setVS_team("阿根廷（主）VS 荷兰（客）");
		footBall1.setMainWinScoreLPC(new String[]{"1.1","1.12","1.3","1.4","1.55","1.67","1.78","1.90","1.32","1.34","1.33","1.36","1.37"});
		footBall1.setMainPingScoreLPC(new String[]{"1.1","1.12","1.3","1.4","1.55"});
		footBall1.setMainLoseScoreLPC(new String[]{"1.1","1.12","1.3","1.4","1.55","1.67","1.78","1.90","1.32","1.34","1.33","1.36","1.37"});
		footBall1.setGoals(new String[]{"1.1","1.12","1.3","1.4","1.55","1.67","1.78","1.90"});
		footBall1.setHalfResult(new String[]{"1.1","1.12","1.3","1.4","1.55","1.67","1.78","1.90","2.3"});
		// Flag lists start all false, 9 entries for demo and 10 for halfDemo. The score and mix
		// selection states come from ScoreSelectInfo and MixSelectInfo.
		footBall1.setDemo(getDemoList(9));
		footBall1.setHalfDemo(getDemoList(10));
		footBall1.setScoreDemo(ScoreSelectInfo.getImp());
		footBall1.setMixDemo(MixSelectInfo.getImp());
		
		FootBall footBall2= new FootBall();
		footBall2.setId(2);
		footBall2.setSpf1(spf3);
		footBall2.setSpf2(spf4);
		footBall2.setCompetitionType("世界杯");
		footBall2.setCountDown("截止23:00");
		footBall2.setDate("周四 002");
		footBall2.setVS_team("巴西（主）VS 德国（客）");
		footBall2.setMainWinScoreLPC(new String[]{"1.1","1.12","1.3","1.4","1.55","1.67","1.78","1.90","1.32","1.34","1.33","1.36","1.37"});
		footBall2.setMainPingScoreLPC(new String[]{"1.1","1.12","1.3","1.4","1.55"});
		footBall2.setMainLoseScoreLPC(new String[]{"1.1","1.12","1.3","1.4","1.55","1.67","1.78","1.90","1.32","1.34","1.33","1.36","1.37"});
		footBall2.setGoals(new String[]{"1.1","1.12","1.3","1.4","1.55","1.67","1.78","1.90"});
		footBall2.setHalfResult(new String[]{"1.1","1.12","1.3","1.4","1.55","1.67","1.78","1.90","2.3"});
		footBall2.setDemo(getDemoList(9));
		footBall2.setHalfDemo(getDemoList(10));
		footBall2.setScoreDemo(ScoreSelectInfo.getImp());
		footBall2.setMixDemo(MixSelectInfo.getImp());
		
		
		FootBall footBall3= new FootBall();
		footBall3.setId(3);
		footBall3.setSpf1(spf10);
		footBall3.setSpf2(spf11);
		footBall3.setCompetitionType("世界杯");
		footBall3.setCountDown("截止23:00");
		footBall3.setDate("周五 001");
		footBall3.setVS_team("阿根廷（主）VS 德国（客）");
		footBall3.setMainWinScoreLPC(new String[]{"1.1","1.12","1.3","1.4","1.55","1.67","1.78","1.90","1.32","1.34","1.33","1.36","1.37"});
		footBall3.setMainPingScoreLPC(new String[]{"1.1","1.12","1.3","1.4","1.55"});
		footBall3.setMainLoseScoreLPC(new String[]{"1.1","1.12","1.3","1.4","1.55","1.67","1.78","1.90","1.32","1.34","1.33","1.36","1.37"});
		footBall3.setGoals(new String[]{"1.1","1.12","1.3","1.4","1.55","1.67","1.78","1.90"});
		footBall3.setHalfResult(new String[]{"1.1","1.12","1.3","1.4","1.55","1.67","1.78","1.90","2.3"});
		footBall3.setDemo(getDemoList(9));
		footBall3.setHalfDemo(getDemoList(10));
		footBall3.setScoreDemo(ScoreSelectInfo.getImp());
		footBall3.setMixDemo(MixSelectInfo.getImp());
		
		
		// Grouping is by insertion: matches 1 and 2 share the first inner list, match 3 is alone
		// in the second.
		dataChild1.add(footBall1);
		dataChild1.add(footBall2);
		dataChild2.add(footBall3);
		
		data.add(dataChild1);
		data.add(dataChild2);
		return data;
	}
	
	/**
	 * Returns count false entries, for example 3 gives [false, false, false]; zero or a negative
	 * count gives an empty list.
	 */
	public static List<Boolean> getDemoList(int count) {
		List<Boolean> demo = new ArrayList<Boolean>();
		for(int i = 0 ; i < count ; i++) {
			demo.add(false);
		}				
		return demo;
	}


	/**
	 * Type 0 reads the football groups and type 1 the basketball groups, keeping one output group
	 * per input group in the same order. Any other type returns an empty outer list.
	 */
	public static List<List<Ball>> getChild(MatchData data, int type) {
		List<List<Ball>> childs = new ArrayList<List<Ball>>();
		switch (type) {
		case 0:
			for (List<Match> list : data.getData()) {
				List<Ball> listf = new ArrayList<Ball>();
				for(Match match : list) {
					FootBall football = new FootBall();
					football.setCompetitionType(match.getType());
					// The team names are joined with "   VS   " padded by three spaces on each
					// side, and each name is also stored separately for later use.
					String vsTeam = match.getMainTean()+"   VS   "+match.getGuestTeam();
					football.setVS_team(vsTeam);
					football.setMain_team(match.getMainTean());
					football.setGuest_team(match.getGuestTeam());
					// The end time must contain a space, or the index [1] throws
					// ArrayIndexOutOfBoundsException. The text after the first space becomes the
					// countdown.
					String countDown = match.getEndTime().split(" ")[1];
					// The game time is the whole end time minus its last two characters, and the
					// countdown drops the same two characters from its time part. A time part of 8
					// characters keeps 6.
					football.setGame_time(match.getEndTime().substring(0,match.getEndTime().length()-2));
					football.setCountDown("截止:"+countDown.substring(0, countDown.length()-2));
					football.setDate(match.getMatchNumber());
					football.setGoals(match.getTotal());
					football.setHalfResult(match.getDoubleRes());
					football.setMainWinScoreLPC(match.getPoints().getWin());
					football.setMainPingScoreLPC(match.getPoints().getDraw());
					football.setMainLoseScoreLPC(match.getPoints().getLose());
					// The wdl odds fill spf1 and the swdl odds fill spf2. These calls rely on the
					// objects that getSpf1 and getSpf2 return for a new FootBall.
					football.getSpf1().setWinLPC(match.getWdl().getWin());
					football.getSpf1().setPingLPC(match.getWdl().getDraw());
					football.getSpf1().setLoseLPC(match.getWdl().getLose());
					football.getSpf2().setWinLPC(match.getSwdl().getWin());
					football.getSpf2().setPingLPC(match.getSwdl().getDraw());
					football.getSpf2().setLoseLPC(match.getSwdl().getLose());
					// A spread that is not an integer throws NumberFormatException, which ends the
					// whole conversion with no partial result.
					football.getSpf2().setRang(Integer.valueOf(match.getSwdl().getSpread()));
					football.setId(match.getId());
					football.setGameColor(match.getGameColor());
					listf.add(football);
				}
				childs.add(listf);
			}
			
			break;
		case 1:
			for (List<BasketBall> list : data.getBasketData()) {
				List<Ball> listf = new ArrayList<Ball>();
				// The inner list is new, but it holds the same BasketBall instances as the input,
				// so later changes to them show up in both.
				for(Ball basketBall : list) {
					// This rewrites the BasketBall objects inside the given MatchData rather than
					// copying them. An end time already rewritten to "截止:" text by an earlier
					// pass over the same data is left as it is.
					if (!((BasketBall)basketBall).getEndTime().startsWith("截止:")) {
						// The time part after the first space loses its last two characters, in
						// the same way as the football countdown.
						String stopTime = ((BasketBall)basketBall).getEndTime().split(" ")[1];
						((BasketBall)basketBall).setEndTime("截止:"+stopTime.substring(0, stopTime.length()-2));
					}
					listf.add(basketBall);
				}
				
				childs.add(listf);
			}
			break;
		// An unknown type leaves childs empty, with no error raised.
		default:
			break;
		}
		return childs;
	}
	
}
