/*
 * Basketball selection whose odds sit in float fields, with zero meaning unselected. calculate
 * folds every point-margin band into the inherited max and min, and calculateAmount counts the
 * selected odds. initFromArr must run after the two six-slot arrays are filled and before
 * calculate, because calculate reads only the fields.
 */
package com.nordevik.football.calculator;

public class BasketBallSelObject extends MatchSelObject {
	public float win = 0;
	public float lose = 0;
	public float rangqiu = 0;
	public float rwin = 0;
	public float rlose = 0;
	public float bigScore = 0;
	public float smallScore = 0;
	
	public float scorew15;
	public float scorew610 ;
	public float scorew1115 ;
	public float scorew1620 ;
	public float scorew2125 ;
	public float scorew26 ;
	
	public float scorel15 = 0;
	public float scorel610 = 0;
	public float scorel1115 = 0;
	public float scorel1620 = 0;
	public float scorel2125 = 0;
	public float scorel26 = 0;
	
	public float[] scoreWinArr = new float[]{0,0,0,0,0,0};
	public float[] scoreLoseArr = new float[]{0,0,0,0,0,0};
	
	public void initFromArr(){
		scorew15 = scoreWinArr[0];
		scorew610 = scoreWinArr[1];
		scorew1115 = scoreWinArr[2];
		scorew1620 = scoreWinArr[3];
		scorew2125 = scoreWinArr[4];
		scorew26 = scoreWinArr[5];
		
		scorel15 = scoreLoseArr[0];
		scorel610 = scoreLoseArr[1];
		scorel1115 = scoreLoseArr[2];
		scorel1620 = scoreLoseArr[3];
		scorel2125 = scoreLoseArr[4];
		scorel26 = scoreLoseArr[5];
	}
	
	/**
	 * For one band, the max candidate adds the result odds and band odds to getRang's high pick
	 * for the band shifted by rangqiu, plus getBiggest of the two total-score odds. The min
	 * candidate uses the low picks instead.
	 */
	private void singleCal(float selfVal ,float scoreVal ,float sta ,float end){
		float mt =  selfVal + scoreVal ;
		float result = mt + getRang(rangqiu+sta, rangqiu+end, true) + getBiggest(bigScore,smallScore);
		max = getBiggest(result, max);
		
		result = mt + getRang(rangqiu+sta, rangqiu+end, false) + getSmallest(bigScore,smallScore);
		min = getSmallest(result, min);
	}
	
	@Override
	protected void calculate() {
		super.calculate();
		
		singleCal(win, scorew15, 1, 5);
		singleCal(win, scorew610, 6, 10);
		singleCal(win, scorew1115, 11, 15);
		singleCal(win, scorew1620, 16, 20);
		singleCal(win, scorew2125, 21, 25);
		// Bounds 26 and 1000 keep the shifted range positive unless rangqiu is -26 or lower, so
		// this band usually resolves to rwin.
		singleCal(win, scorew26, 26, 1000);
		
		// Losing bands use negative bounds, so with rangqiu 0 getRang sees two negatives and
		// returns rlose; a large positive rangqiu can push the range across zero.
		singleCal(lose, scorel15, -1, -5);
		singleCal(lose, scorel610, -6, -10);
		singleCal(lose, scorel1115, -11, -15);
		singleCal(lose, scorel1620, -16, -20);
		singleCal(lose, scorel2125, -21, -25);
		singleCal(lose, scorel26, -26, -1000);
	}
	
	/**
	 * Only two positive bounds give rwin, and only bounds of opposite sign pick
	 * either side. Every other case, including a zero bound, gives rlose. Example: rangqiu -3 on
	 * band 1-5 gives -2..2, so max uses the larger of rwin and rlose.
	 */
	private float getRang(float sta,float end,boolean isMax){
		float re = rlose;
		if(sta>0 && end>0){//全大于0
			re = rwin;
		}else if((sta<0 && end>0) || (sta>0 && end<0)){	//范围穿过0
			re =  isMax?getBiggest(rwin, rlose):getSmallest(rwin, rlose);
		}
		return re;
	}
	
	@Override
	protected void calculateAmount() {
		selAmount = 0;
		float[] matchProps = new float[]{
							win,lose,
							rwin,rlose,
							bigScore,smallScore,
							scorew15,scorew610,scorew1115,scorew1620,scorew2125,scorew26,
							scorel15,scorel610,scorel1115,scorel1620,scorel2125,scorel26,
							};
		for(float f: matchProps){
			if(f!=0)selAmount++;
		}
	}
	
}
