/*
 * Holds the football versions of the hooks of a ball-guessing base fragment. Mixed-bet picks move
 * between a match's FootBall object and the static GlobalParams.mixSelectInfo: initTempData copies
 * them out, and fillDomainByMixTempData copies them back into fresh lists. Score picks come back
 * the same way from the GlobalParams temp lists. The inherited methodType picks the play, from 1
 * mixed to 6 score. For that play, addTicket asks mixIsSelect, otherMethodSelect or scoreIsSelect
 * whether the match has any pick, and keeps the matching BallBetTicket list in step.
 * getMixSelectString and getScoreSelectString render the picks as "|"-separated labels.
 */
package com.nordevik.lottery.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import com.handmark.pulltorefresh.library.internal.LoadingLayout;
import com.nordevik.lottery.GlobalParams;
import com.nordevik.lottery.domain.Ball;
import com.nordevik.lottery.domain.BallBetTicket;
import com.nordevik.lottery.domain.FootBall;
import com.nordevik.lottery.domain.MixSelectInfo;
import com.nordevik.lottery.domain.ScoreSelectInfo;
import com.nordevik.lottery.util.CreateArrayList;
import com.lornera.electricity.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class FootBallFragment extends GuessBallFragment{
	
	/**
	 * The same name goes to both onPageStart and onPageEnd so the analytics tool can pair them
	 * into one page visit.
	 */
	private String mPageName = "lottery.FootBallFragment";
	
	@Override 
	public void onResume() {   
	    super.onResume();   
	    // Started in onResume and ended in onPause, so only the time the fragment is in the
	    // foreground is counted.
	    MobclickAgent.onPageStart(mPageName);//统计页面   

	}    
	@Override   
	public void onPause() {   
	    super.onPause();
	    MobclickAgent.onPageEnd(mPageName); 

	}
	@Override
	public void setImage(View view) {
	}

	@Override
	public void setButtomColor(RelativeLayout rl) {
		rl.setBackgroundColor(this.getResources().getColor(R.color.global_bg));
	}

	@Override
	public void setHeaderColor(LoadingLayout layout) {
		layout.setBackgroundColor(this.getResources().getColor(R.color.global_bg));
	}
	@Override
	public void setGameType() {
		gameType = "201";
	}

	@Override
	public void methodWindow(View parent) {
	}
	@Override
	public void showBallMixDialog(Ball ball) {
	}
	@Override
	public void initTempData(Ball ball) {
		// Appends to the shared lists, so clearMixTempData runs first. Otherwise this match's
		// picks are added after the previous match's.
		clearMixTempData();
		FootBall mBall = (FootBall)ball;
		
		// Entries are copied one by one into the shared lists instead of handing over the match's
		// lists, so edits to the shared copy do not touch the match until fillDomainByMixTempData
		// writes them back.
		for (Boolean select : mBall.getMixDemo().getWinSelect()) {
			GlobalParams.mixSelectInfo.getWinSelect().add(select);
		}
		for (Boolean select : mBall.getMixDemo().getPingSelect()) {
			GlobalParams.mixSelectInfo.getPingSelect().add(select);
		}
		for (Boolean select : mBall.getMixDemo().getLoseSelect()) {
			GlobalParams.mixSelectInfo.getLoseSelect().add(select);
		}
		for (Boolean select : mBall.getMixDemo().getGoalSelect()) {
			GlobalParams.mixSelectInfo.getGoalSelect().add(select);
		}
		for (Boolean select : mBall.getMixDemo().getHalfSelect()) {
			GlobalParams.mixSelectInfo.getHalfSelect().add(select);
		}
		
		// The six flags are the plain and handicap win/draw/lose picks; they are set outright, so
		// no clearing is needed for them.
		GlobalParams.mixSelectInfo.setSfp_win(mBall.getMixDemo().isSfp_win());
		GlobalParams.mixSelectInfo.setSfp_ping(mBall.getMixDemo().isSfp_ping());
		GlobalParams.mixSelectInfo.setSfp_lose(mBall.getMixDemo().isSfp_lose());
		GlobalParams.mixSelectInfo.setRqsfp_win(mBall.getMixDemo().isRqsfp_win());
		GlobalParams.mixSelectInfo.setRqsfp_ping(mBall.getMixDemo().isRqsfp_ping());
		GlobalParams.mixSelectInfo.setRqsfp_lose(mBall.getMixDemo().isRqsfp_lose());
	}
	@Override
	public void clearMixTempData() {
		// Empties all five lists and sets all six flags false, so the shared state then holds no
		// picks.
		GlobalParams.mixSelectInfo.getWinSelect().clear();
		GlobalParams.mixSelectInfo.getPingSelect().clear();
		GlobalParams.mixSelectInfo.getLoseSelect().clear();
		GlobalParams.mixSelectInfo.getHalfSelect().clear();
		GlobalParams.mixSelectInfo.getGoalSelect().clear();
		GlobalParams.mixSelectInfo.setSfp_win(false);
		GlobalParams.mixSelectInfo.setSfp_ping(false);
		GlobalParams.mixSelectInfo.setSfp_lose(false);
		GlobalParams.mixSelectInfo.setRqsfp_win(false);
		GlobalParams.mixSelectInfo.setRqsfp_ping(false);
		GlobalParams.mixSelectInfo.setRqsfp_lose(false);
	}
	@Override
	public void showBallScoreDialog(Ball ball) {
		
	}
	@Override
	public void fillDomainByScoreTempData(Ball ball) {
		FootBall footBall = (FootBall) ball;
		// New lists are built so the match owns its own copies; later changes to the GlobalParams
		// temp lists do not change the stored score picks.
		List<Boolean> win_ = new ArrayList<Boolean>();
		List<Boolean> ping_ = new ArrayList<Boolean>();
		List<Boolean> lose_ = new ArrayList<Boolean>();
		
		for (Boolean bo : GlobalParams.winTempSelect) {
			win_.add(bo);
		}
		for (Boolean bo : GlobalParams.pingTempSelect) {
			ping_.add(bo);
		}
		for (Boolean bo : GlobalParams.loseTempSelect) {
			lose_.add(bo);
		}
		
		footBall.getScoreDemo().setWinSelect(win_);
		footBall.getScoreDemo().setPingSelect(ping_);
		footBall.getScoreDemo().setLoseSelect(lose_);
	}
	@Override
	public void fillDomainByMixTempData(Ball mBall) {
		FootBall ball = (FootBall)mBall;
		List<Boolean> winSelect_= new ArrayList<Boolean>();
		List<Boolean> pingSelect_= new ArrayList<Boolean>();
		List<Boolean> loseSelect_ = new ArrayList<Boolean>();
		List<Boolean> goalSelect_ = new ArrayList<Boolean>();
		List<Boolean> halfSelect_ = new ArrayList<Boolean>();
		
		// Same copy-into-new-lists pattern as for score picks, covering all five mixed lists and
		// then the six flags.
		for(Boolean bo : GlobalParams.mixSelectInfo.getWinSelect()){
			winSelect_.add(bo);
		}
		for(Boolean bo : GlobalParams.mixSelectInfo.getPingSelect()){
			pingSelect_.add(bo);
		}
		for(Boolean bo : GlobalParams.mixSelectInfo.getLoseSelect()){
			loseSelect_.add(bo);
		}
		for(Boolean bo : GlobalParams.mixSelectInfo.getGoalSelect()){
			goalSelect_.add(bo);
		}
		for(Boolean bo : GlobalParams.mixSelectInfo.getHalfSelect()){
			halfSelect_.add(bo);
		}
		
		
		ball.getMixDemo().setWinSelect(winSelect_);
		ball.getMixDemo().setPingSelect(pingSelect_);
		ball.getMixDemo().setLoseSelect(loseSelect_);
		ball.getMixDemo().setGoalSelect(goalSelect_);
		ball.getMixDemo().setHalfSelect(halfSelect_);
		ball.getMixDemo().setSfp_win(GlobalParams.mixSelectInfo.isSfp_win());
		ball.getMixDemo().setSfp_ping(GlobalParams.mixSelectInfo.isSfp_ping());
		ball.getMixDemo().setSfp_lose(GlobalParams.mixSelectInfo.isSfp_lose());
		ball.getMixDemo().setRqsfp_win(GlobalParams.mixSelectInfo.isRqsfp_win());
		ball.getMixDemo().setRqsfp_ping(GlobalParams.mixSelectInfo.isRqsfp_ping());
		ball.getMixDemo().setRqsfp_lose(GlobalParams.mixSelectInfo.isRqsfp_lose());
	}
	@Override
	public void clearAllSelectState() {
		// Nothing is reset while childs is null. Otherwise every match in every group is reset for
		// every play, not only the current methodType.
		if(childs != null){
			for(List<Ball> balls : childs){
				for(Ball ball : balls){
					FootBall mBall = (FootBall)ball;
					mBall.setMixDemo(MixSelectInfo.getImp());
					// Each adapter is told of the change inside the loop, so all six adapters are
					// notified once per match.
					expandableListAdapterMix.notifyDataSetChanged();
					mBall.getSpf1().setLoseSelect(false);
					mBall.getSpf1().setWinSelect(false);
					mBall.getSpf1().setPingSelect(false);
					expandableListAdapterSPF.notifyDataSetChanged();
					mBall.getSpf2().setLoseSelect(false);
					mBall.getSpf2().setWinSelect(false);
					mBall.getSpf2().setPingSelect(false);
					expandableListAdapterRQSPF.notifyDataSetChanged();
					mBall.setDemo(CreateArrayList.getArrayList(9));
					expandableListAdapterGoal.notifyDataSetChanged();
					mBall.setHalfDemo(CreateArrayList.getArrayList(10));
					expandableListAdapterHalf.notifyDataSetChanged();
					mBall.setScoreDemo(ScoreSelectInfo.getImp());
					expandableListAdapterScore.notifyDataSetChanged();
				}
			}
		}
	}

	@Override
	public Boolean mixIsSelect(Ball ball) {
		FootBall footBall = (FootBall)ball;
		if(footBall.getMixDemo().isRqsfp_win()){
			return true;
		}else if(footBall.getMixDemo().isRqsfp_ping()){
			return true;
		}else if(footBall.getMixDemo().isRqsfp_lose()){
			return true;
		}else if(footBall.getMixDemo().isSfp_win()){
			return true;
		}else if(footBall.getMixDemo().isSfp_ping()){
			return true;
		}else if(footBall.getMixDemo().isSfp_lose()){
			return true;
		}else{
			for (Boolean win_ : footBall.getMixDemo().getWinSelect()) {
				if(win_) return true;
			}
			for (Boolean ping_ : footBall.getMixDemo().getPingSelect()) {
				if(ping_) return true;
			}
			for (Boolean lose_ : footBall.getMixDemo().getLoseSelect()) {
				if(lose_) return true;
			}
			for (Boolean goal_ : footBall.getMixDemo().getGoalSelect()) {
				if(goal_) return true;
			}
			for (Boolean half_ : footBall.getMixDemo().getHalfSelect()) {
				if(half_) return true;
			}
		}
		
		return false;
	}

	@Override
	public boolean otherMethodSelect(Ball ball) {
		FootBall footBall = (FootBall)ball;
		// Only plays 2 to 5 are handled here: 2 reads spf1, 3 reads spf2, 4 the goal list and 5
		// the half list. Any other methodType, including 1 and 6, falls through to false; those
		// plays use mixIsSelect and scoreIsSelect.
		switch(methodType){
		case 2:
			return footBall.getSpf1().isWinSelect() || footBall.getSpf1().isPingSelect() || footBall.getSpf1().isLoseSelect();
		case 3:
			return footBall.getSpf2().isWinSelect() || footBall.getSpf2().isPingSelect() || footBall.getSpf2().isLoseSelect();
		case 4:
			for (Boolean goal : footBall.getDemo()) {
				if(goal) return true;
			}
			break;
		case 5:
			for(Boolean half : footBall.getHalfDemo()){
				if(half) return true;
			}
			break;
		}
		
		return false;
	}
	@Override
	public void addTicket(Ball ball) {
		switch(methodType){
		case 1://混合投注
			// The match is first added if absent and then removed if it has no pick. That way the
			// list holds each match at most once, and only while it has a pick. The matches are
			// found by contains and remove, which rely on equals.
			if(!BallBetTicket.mix.contains(ball)){
				BallBetTicket.mix.add(ball);
			}
			if(!mixIsSelect(ball)){
				BallBetTicket.mix.remove(ball);
			}
			// The label shows the list size after the update. Example: two matches with picks give
			// "已选择2场".
			football_select_info.setText("已选择"+ BallBetTicket.mix.size() + "场");
			break;
		case 2://胜平负投注
			if(!BallBetTicket.spf.contains(ball)){
				BallBetTicket.spf.add(ball);
			}
			if(!otherMethodSelect(ball)){
				BallBetTicket.spf.remove(ball);
			}
			football_select_info.setText("已选择"+ BallBetTicket.spf.size() + "场");
			break;
		case 3://让球胜平负投注
			if(!BallBetTicket.rqspf.contains(ball)){
				BallBetTicket.rqspf.add(ball);
			}
			if(!otherMethodSelect(ball)){
				BallBetTicket.rqspf.remove(ball);
			}
			football_select_info.setText("已选择"+ BallBetTicket.rqspf.size() + "场");
			break;
		case 4://总进球数投注
			if(!BallBetTicket.goal.contains(ball)){
				BallBetTicket.goal.add(ball);
			}
			if(!otherMethodSelect(ball)){
				BallBetTicket.goal.remove(ball);
			}
			football_select_info.setText("已选择"+ BallBetTicket.goal.size() + "场");
			break;
		case 5://半全场投注
			if(!BallBetTicket.half.contains(ball)){
				BallBetTicket.half.add(ball);
			}
			if(!otherMethodSelect(ball)){
				BallBetTicket.half.remove(ball);
			}
			football_select_info.setText("已选择"+ BallBetTicket.half.size() + "场");
			break;
		case 6://比分投注
			if(!BallBetTicket.score.contains(ball)){
				BallBetTicket.score.add(ball);
			}
			// Score picks are checked with scoreIsSelect rather than otherMethodSelect, which
			// returns false for play 6.
			if(!scoreIsSelect(ball)){
				BallBetTicket.score.remove(ball);
			}
			football_select_info.setText("已选择"+ BallBetTicket.score.size() + "场");
			break;
		}
	}
	@Override
	public Boolean scoreIsSelect(Ball ball) {
		FootBall footBall = (FootBall)ball;
		for (Boolean bo : footBall.getScoreDemo().getWinSelect()) {
			if(bo)return true;
		}
		for (Boolean bo : footBall.getScoreDemo().getPingSelect()) {
			if(bo)return true;
		}
		for (Boolean bo : footBall.getScoreDemo().getLoseSelect()) {
			if(bo)return true;
		}
		return false;
	}
	@Override
	public String getMixSelectString(Ball ball) {
		FootBall mBall = (FootBall)ball;
		StringBuffer sb = new StringBuffer();
		// Labels are appended in a fixed order: plain win/draw/lose, handicap win/draw/lose, win,
		// draw and lose scores, goals, then half/full. Each label ends with "|", so a result with
		// picks ends in "|", and no picks gives an empty string.
		if(mBall.getMixDemo().isSfp_win()){
			sb.append("主胜" + "|");
		}
		if(mBall.getMixDemo().isSfp_ping()){
			sb.append("平" + "|");
		}
		if(mBall.getMixDemo().isSfp_lose()){
			sb.append("主负" + "|");
		}
		//让球胜平负
		if(mBall.getMixDemo().isRqsfp_win()){
			// Handicap labels carry spf2's getRang value in brackets.
			sb.append("主胜[" + mBall.getSpf2().getRang() + "]|");
		}
		if(mBall.getMixDemo().isRqsfp_ping()){
			sb.append("平[" + mBall.getSpf2().getRang() + "]|");
		}
		if(mBall.getMixDemo().isRqsfp_lose()){
			sb.append("主负[" + mBall.getSpf2().getRang() + "]|");
		}
		for (int i = 0; i < mBall.getMixDemo().getWinSelect().size(); i++) {
			//加载胜球数
			if(i == 13){
				break;
			}
			if(mBall.getMixDemo().getWinSelect().get(i)){
				sb.append(winTitle[i] + "|");
			}
		}
		for (int i = 0; i < mBall.getMixDemo().getPingSelect().size(); i++) {
			if(i == 5){
				break;
			}
			if(mBall.getMixDemo().getPingSelect().get(i)){
				sb.append(pingTitle[i] + "|");
			}
		}
		for (int i = 0; i < mBall.getMixDemo().getLoseSelect().size(); i++) {
			if(i == 13){
				break;
			}
			if(mBall.getMixDemo().getLoseSelect().get(i)){
				sb.append(loseTitle[i] + "|");
			}
		}
		for (int i = 0; i < mBall.getMixDemo().getGoalSelect().size(); i++) {
			//加载进球数
			if(i == 8){
				break;
			}
			if(mBall.getMixDemo().getGoalSelect().get(i)){
				// Goal labels are built from the index itself, so index 3 gives "3球|".
				sb.append(i + "球" + "|");
			}
		}
		for (int i = 0; i < mBall.getMixDemo().getHalfSelect().size(); i++) {
			if(i == 9){
				break;
			}
			if(mBall.getMixDemo().getHalfSelect().get(i)){
				sb.append(halfTitle[i] + "|");
			}
		}
		
		// The result is also written to standard output before it is returned.
		System.out.println(sb.toString() + "--------------");
		return sb.toString();
	}
	@Override
	public String getScoreSelectString(Ball ball) {
		// Same bounded loops and "|" format as the score part of getMixSelectString, read from the
		// match's score picks instead.
		FootBall mBall = (FootBall)ball;
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < mBall.getScoreDemo().getWinSelect().size(); i++) {
			//加载胜球数
			if(i == 13){
				break;
			}
			if(mBall.getScoreDemo().getWinSelect().get(i)){
				sb.append(winTitle[i] + "|");
			}
		}
		for (int i = 0; i < mBall.getScoreDemo().getPingSelect().size(); i++) {
			if(i == 5){
				break;
			}
			if(mBall.getScoreDemo().getPingSelect().get(i)){
				sb.append(pingTitle[i] + "|");
			}
		}
		for (int i = 0; i < mBall.getScoreDemo().getLoseSelect().size(); i++) {
			if(i == 13){
				break;
			}
			if(mBall.getScoreDemo().getLoseSelect().get(i)){
				sb.append(loseTitle[i] + "|");
			}
		}

		System.out.println(sb.toString() + "--------------");
		return sb.toString();
	}
	@Override
	public void initAdapter() {
		
	}
}
