/*
 * Sets up GameFragment for game id "02" with the title "3D": a cached ThreeSelect picker, the
 * three colors, and 60000 for getTimePeriod. checkIusse and setLastIusse compare and display the
 * current issue against GlobalParams.threeIssue and threeLastResult. The Umeng hooks mark the
 * page's start and end.
 */
package com.nordevik.lottery.fragment;

import com.nordevik.lottery.GlobalParams;
import com.nordevik.lottery.activity.HappyTenReward;
import com.nordevik.lottery.activity.SelectFragment;
import com.nordevik.lottery.activity.ThreeSelect;
import com.lornera.electricity.R;
import com.umeng.analytics.MobclickAgent;

public class ThreeFragment extends GameFragment {

	@Override
	String getGameId() {
		return "02";
	}

	@Override
	public SelectFragment getSelectFragment() {
		// Created on the first call and kept in the inherited selectFragment field, so later calls
		// return the same instance.
		if (selectFragment == null)
			selectFragment = new ThreeSelect();
		return selectFragment;
	}

	@Override
	int getColorSelect() {
		return getResources().getColor(R.color.three_selected);
	}

	@Override
	int getColorUnselect() {
		return getResources().getColor(R.color.three_unselected);
	}

	@Override
	String getTitle() {
		return "3D";
	}

	@Override
	int getTitleColor() {
		return R.drawable.game_time_bg;
	}

	@Override
	long getTimePeriod() {
		return 60000;
	}

	@Override
	boolean checkIusse() {
		// True when threeIssue is unset or differs from the game's issue number; stored "200" with
		// current "200" gives false.
		if (GlobalParams.threeIssue == null
				|| !game.getIssueNum().equals(GlobalParams.threeIssue))
			return true;
		return false;
	}

	@Override
	void setLastIusse() {
		// The adapter is built once and then refreshed with setData, and the list gets it on every
		// call. For example, issue "200" shows as "第200期".
		if (resultAdapter == null) {
			resultAdapter = new ResultAdapter(GlobalParams.threeLastResult);
		} else {
			resultAdapter.setData(GlobalParams.threeLastResult);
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
	
	private String mPageName = "lottery.ThreeFragment";  
	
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
