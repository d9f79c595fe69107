/*
 * Sets up GameFragment for game id "05": a cached ShiSelect picker, the shi colors, the title, and
 * 1000 for getTimePeriod. checkIusse and setLastIusse compare and display the current issue
 * against GlobalParams.shiIssue and shiLastResult. The Umeng hooks mark the page's start and end.
 */
package com.nordevik.lottery.fragment;

import com.nordevik.lottery.GlobalParams;
import com.nordevik.lottery.activity.HappyTenReward;
import com.nordevik.lottery.activity.SelectFragment;
import com.nordevik.lottery.activity.ShiSelect;
import com.lornera.electricity.R;
import com.umeng.analytics.MobclickAgent;

public class ShiShiFragment extends GameFragment {

	@Override
	String getGameId() {
		return "05";
	}

	@Override
	public SelectFragment getSelectFragment() {
		// Created on the first call and kept in the inherited selectFragment field, so later calls
		// return the same instance.
		if (selectFragment == null)
			selectFragment = new ShiSelect();
		return selectFragment;
	}

	@Override
	int getColorSelect() {
		return getResources().getColor(R.color.shi_selected);
	}

	@Override
	int getColorUnselect() {
		return getResources().getColor(R.color.shi_unselected);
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
	String getTitle() {
		return "时时彩";
	}

	@Override
	void setLastIusse() {
		// The adapter is built once and then refreshed with setData. Unlike SevenFragment, the
		// list gets the adapter on every call, even when shiLastResult is null; issue "101" shows
		// as "第101期".
		if (resultAdapter == null) {
			resultAdapter = new ResultAdapter(GlobalParams.shiLastResult);
		} else {
			resultAdapter.setData(GlobalParams.shiLastResult);
		}
		String lastInfo = "上一期开奖结果:";
		tv_happy_ten_main_issue.setText("第" + game.getIssueNum() + "期");
		tv_happy_ten_main_last_issue.setText(lastInfo);
		result_list.setAdapter(resultAdapter);
	}

	@Override
	public HappyTenReward getHappyTenTrend() {
		return trendFragment;

	}

	@Override
	boolean checkIusse() {
		// True when shiIssue is unset or differs from the game's issue number; equal values give
		// false.
		if (GlobalParams.shiIssue == null
				|| !game.getIssueNum().equals(GlobalParams.shiIssue))
			return true;
		return false;
	}
	
	private String mPageName = "lottery.ShiShiFragment";  
	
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
