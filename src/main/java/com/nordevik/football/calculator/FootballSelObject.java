/*
 * Football selection holding float odds for the result, handicap result, exact scores, total
 * points and half pairs, with zero meaning unselected. initFromArr copies the five arrays into the
 * fields and must run before calculate, which reads only the fields. calculate folds every exact
 * score into the inherited max and min through singleCal, then refreshes selAmount through
 * calculateAmount.
 */
package com.nordevik.football.calculator;

public class FootballSelObject extends MatchSelObject{
	public float win = 0;
	public float draw = 0;
	public float lose = 0;
	/**
	 * Integer handicap that is added to scoreH before getRang compares it with scoreL.
	 */
	public int rangqiu = 0;
	public float rwin = 0;
	public float rdraw = 0;
	public float rlose = 0;
	
	public float score10 = 0;
	public float score20 = 0;
	public float score21 = 0;
	public float score30 = 0;
	public float score31 = 0;
	public float score32 = 0;
	public float score40 = 0;
	public float score41 = 0;
	public float score42 = 0;
	public float score50 = 0;
	public float score51 = 0;
	public float score52 = 0;
	public float scorewo = 0;
	
	public float score00 = 0;
	public float score11 = 0;
	public float score22 = 0;
	public float score33 = 0;
	public float scoredo = 0;
	
	public float score01 = 0;
	public float score02 = 0;
	public float score12 = 0;
	public float score03 = 0;
	public float score13 = 0;
	public float score23 = 0;
	public float score04 = 0;
	public float score14 = 0;
	public float score24 = 0;
	public float score05 = 0;
	public float score15 = 0;
	public float score25 = 0;
	public float scorelo = 0;
	
	public float point0 = 0;
	public float point1 = 0;
	public float point2 = 0;
	public float point3 = 0;
	public float point4 = 0;
	public float point5 = 0;
	public float point6 = 0;
	public float point7 = 0;
	
	public float winwin = 0;
	public float windraw = 0;
	public float winlose = 0;
	public float drawwin = 0;
	public float drawdraw = 0;
	public float drawlose = 0;
	public float losewin = 0;
	public float losedraw = 0;
	public float loselose = 0;
	
	/**
	 * Array slots map in order onto the field groups in initFromArr: 13 win scores, the draw
	 * scores, 13 lose scores, 8 points and 9 half pairs.
	 */
	public float[] scoreWinArr = new float[]{0,0,0,0,0,0,0,0,0,0,0,0,0};
	public float[] scoreDrawArr = new float[]{0,0,0,0,0,0};
	public float[] scoreLoseArr = new float[]{0,0,0,0,0,0,0,0,0,0,0,0,0};
	public float[] pointsArr = new float[]{0,0,0,0,0,0,0,0};
	public float[] halfArr = new float[]{0,0,0,0,0,0,0,0,0};
	
	public void initFromArr(){
		score10 = scoreWinArr[0];
		score20 = scoreWinArr[1];
		score21 = scoreWinArr[2];
		score30 = scoreWinArr[3];
		score31 = scoreWinArr[4];
		score32 = scoreWinArr[5];
		score40 = scoreWinArr[6];
		score41 = scoreWinArr[7];
		score42 = scoreWinArr[8];
		score50 = scoreWinArr[9];
		score51 = scoreWinArr[10];
		score52 = scoreWinArr[11];
		scorewo = scoreWinArr[12];
		
		score00 = scoreDrawArr[0];
		score11 = scoreDrawArr[1];
		score22 = scoreDrawArr[2];
		score33 = scoreDrawArr[3];
		scoredo = scoreDrawArr[4];
		
		score01 = scoreLoseArr[0];
		score02 = scoreLoseArr[1];
		score12 = scoreLoseArr[2];
		score03 = scoreLoseArr[3];
		score13 = scoreLoseArr[4];
		score23 = scoreLoseArr[5];
		score04 = scoreLoseArr[6];
		score14 = scoreLoseArr[7];
		score24 = scoreLoseArr[8];
		score05 = scoreLoseArr[9];
		score15 = scoreLoseArr[10];
		score25 = scoreLoseArr[11];
		scorelo = scoreLoseArr[12];
		
		point0 = pointsArr[0];
		point1 = pointsArr[1];
		point2 = pointsArr[2];
		point3 = pointsArr[3];
		point4 = pointsArr[4];
		point5 = pointsArr[5];
		point6 = pointsArr[6];
		point7 = pointsArr[7];
		
		winwin = halfArr[0];
		windraw = halfArr[1];
		winlose = halfArr[2];
		drawwin = halfArr[3];
		drawdraw = halfArr[4];
		drawlose = halfArr[5];
		losewin = halfArr[6];
		losedraw = halfArr[7];
		loselose = halfArr[8];
	}
	
	/**
	 * Called once per exact score. mt sums the result, score and point odds. It then adds the
	 * handicap odds implied by scoreH:scoreL after rangqiu is applied, plus the largest of the
	 * three half values for max or the smallest for min. Example: rangqiu -1 on 3-1 gives
	 * getRang(2, 1), so rwin is used.
	 */
	private void singleCal(float selfVal ,float scoreVal ,float pointsVal,
			int scoreH,int scoreL,
			float halfVal1,float halfVal2,float halfVal3){
		float mt = selfVal + scoreVal + pointsVal;
		// A scoreH of -1 marks the catch-all scores, whose goal margin is not fixed.
		if(scoreH!=-1){
			max = getBiggest(getBiggest(halfVal1,halfVal2,halfVal3) + mt + getRang(rangqiu+scoreH, scoreL), max);
			min = getSmallest(getSmallest(halfVal1,halfVal2,halfVal3) + mt + getRang(rangqiu+scoreH, scoreL),min);
		}else{
			// 比分不确定时，让球结果取所有可能
			max = getBiggest(getBiggest(halfVal1,halfVal2,halfVal3) + mt + getBiggest(rwin,rdraw,rlose),max);
			min = getSmallest(getSmallest(halfVal1,halfVal2,halfVal3) + mt + getSmallest(rwin,rdraw,rlose),min);
		}
	}
	
	@Override
	protected void calculate() {
		super.calculate();
		
		// Each point argument has an index equal to the total goals of the score (2-1 uses
		// point3), with point7 used for 5-2, 2-5 and the catch-alls. The half values passed are
		// the three whose names end in the match result.
		singleCal(win,score10,point1,1,0,winwin,losewin,drawwin);
		singleCal(win,score20,point2,2,0,winwin,losewin,drawwin);
		singleCal(win,score21,point3,2,1,winwin,losewin,drawwin);
		singleCal(win,score30,point3,3,0,winwin,losewin,drawwin);
		singleCal(win,score31,point4,3,1,winwin,losewin,drawwin);
		singleCal(win,score32,point5,3,2,winwin,losewin,drawwin);
		singleCal(win,score40,point4,4,0,winwin,losewin,drawwin);
		singleCal(win,score41,point5,4,1,winwin,losewin,drawwin);
		singleCal(win,score42,point6,4,2,winwin,losewin,drawwin);
		singleCal(win,score50,point5,5,0,winwin,losewin,drawwin);
		singleCal(win,score51,point6,5,1,winwin,losewin,drawwin);
		singleCal(win,score52,point7,5,2,winwin,losewin,drawwin);
		singleCal(win,scorewo,point7,-1,-1,winwin,losewin,drawwin);
		
		singleCal(draw,score00,point0,0,0,windraw,losedraw,drawdraw);
		singleCal(draw,score11,point2,1,1,windraw,losedraw,drawdraw);
		singleCal(draw,score22,point4,2,2,windraw,losedraw,drawdraw);
		singleCal(draw,score33,point6,3,3,windraw,losedraw,drawdraw);
		// The draw catch-all passes 0,0: for any draw, rangqiu+k against k compares the same way
		// as rangqiu against 0, so getRang gives the same handicap odds as any actual draw score.
		singleCal(draw,scoredo,point7,0,0,windraw,losedraw,drawdraw);
		
		singleCal(lose,score01,point1,0,1,winlose,loselose,drawlose);
		singleCal(lose,score02,point2,0,2,winlose,loselose,drawlose);
		singleCal(lose,score12,point3,1,2,winlose,loselose,drawlose);
		singleCal(lose,score03,point3,0,3,winlose,loselose,drawlose);
		singleCal(lose,score13,point4,1,3,winlose,loselose,drawlose);
		singleCal(lose,score23,point5,2,3,winlose,loselose,drawlose);
		singleCal(lose,score04,point4,0,4,winlose,loselose,drawlose);
		singleCal(lose,score14,point5,1,4,winlose,loselose,drawlose);
		singleCal(lose,score24,point6,2,4,winlose,loselose,drawlose);
		singleCal(lose,score05,point5,0,5,winlose,loselose,drawlose);
		singleCal(lose,score15,point6,1,5,winlose,loselose,drawlose);
		singleCal(lose,score25,point7,2,5,winlose,loselose,drawlose);
		singleCal(lose,scorelo,point7,-1,-1,winlose,loselose,drawlose);
		// Refreshed here so that selAmount reflects the fields just used.
		calculateAmount();
	}
	
	/**
	 * Compares the handicapped first score with the second: greater gives rwin, equal gives rdraw
	 * and less gives rlose. Example: rangqiu 1 on 0-1 gives getRang(1, 1), hence rdraw.
	 */
	private float getRang(int sta,int end){
		float re = 0;
		if(sta>end){
			re = rwin;
		}else if(sta==end){
			re = rdraw;
		}else{
			re = rlose;
		}
		return re;
	}
	
	@Override
	protected void calculateAmount() {
		// Counts the 54 non-zero odds; rangqiu is excluded because it only shifts scores.
		selAmount = 0;
		float[] prop = new float[]{
				win,draw,lose,rwin,rdraw,rlose,
				score10,score20,score21,score30,
				score31,score32,score40,score41,score42,score50,
				score51,score52,scorewo,
				score00,score11,score22,score33,scoredo,
				score01,score02,score12,score03,score13,score23,
				score04,score14,score24,score05,score15,score25,scorelo,
				point0,point1,point2,point3,point4,point5,point6,point7,
				winwin,windraw,winlose,
				drawwin,drawdraw,drawlose,
				losewin,losedraw,loselose
		};
		
		for(float f:prop){
			if(f!=0)selAmount++;
		}
	}
}
