/*
 * Sets up GameFragment for game id "111": a cached SwimSelect picker, the double_ colors, the
 * title, and 1000 for getTimePeriod. checkIusse and setLastIusse use GlobalParams.swimIssue and
 * swimLastResult. setLastIusse also sets GlobalParams.animation and clears GlobalParams.isunlock.
 * No trend fragment is offered.
 */
package com.nordevik.lottery.fragment;

import com.nordevik.lottery.GlobalParams;
import com.nordevik.lottery.activity.HappyTenReward;
import com.nordevik.lottery.activity.SelectFragment;
import com.nordevik.lottery.activity.SwimSelect;
import com.lornera.electricity.R;
import com.umeng.analytics.MobclickAgent;

public class SwimGoldFragment extends GameFragment {
	
	@Override
	String getGameId() {
		return "111";
	}

	@Override
	public SelectFragment getSelectFragment() {
		// Created on the first call and kept in the inherited selectFragment field, so later calls
		// return the same instance.
		if (selectFragment == null)
			selectFragment = new SwimSelect();
		return selectFragment;
	}

	@Override
	int getColorSelect() {
		return getResources().getColor(R.color.double_selected);
	}

	@Override
	int getColorUnselect() {
		return getResources().getColor(R.color.double_unselected);
	}

	@Override
	String getTitle() {
		return "泳坛夺金";
	}

	@Override
	int getTitleColor() {
		return R.drawable.game_time_bg;
	}

	@Override
	long getTimePeriod() {
		return 1000;
	}

	@Override
	boolean checkIusse() {
		// True when swimIssue is unset or differs from the game's issue number; equal values give
		// false.
		if (GlobalParams.swimIssue == null
				|| !game.getIssueNum().equals(GlobalParams.swimIssue))
			return true;
		return false;
	}

	@Override
	void setLastIusse() {
		if (resultAdapter == null) {
			resultAdapter = new ResultAdapter(GlobalParams.swimLastResult);
		} else {
			resultAdapter.setData(GlobalParams.swimLastResult);
		}
		// The animation flag is raised before the labels update. At the end, isunlock, which
		// ScreenActionReceiver sets on screen-on, is cleared again.
		GlobalParams.animation = true;
		String lastInfo = "上一期开奖结果:";
		tv_happy_ten_main_issue.setText("第" + game.getIssueNum() + "期");
		tv_happy_ten_main_last_issue.setText(lastInfo);
		result_list.setAdapter(resultAdapter);
		GlobalParams.isunlock = false;
	}

	@Override
	public HappyTenReward getHappyTenTrend() {
		// Unlike the other game screens shown here, this returns null instead of trendFragment, so
		// callers must handle null.
		return null;
	}
	
	private String mPageName = "lottery.SwimGoldFragment";  
	
	@Override
	public void onResume(){
	    super.onResume();
	    MobclickAgent.onPageStart(mPageName);

	}

	@Override
	public void onPause(){
	    super.onPause();
	    MobclickAgent.onPageEnd(mPageName);
	}
}
