/*
 * Configures the "快乐十分" game for the base GameFragment: it supplies a fixed id, title, colours and
 * period, and creates its selection fragment on first use. It also refreshes the last-draw display
 * from GlobalParams.happyTenLastResult, and reports page starts and ends to the analytics tool.
 */
package com.nordevik.lottery.fragment;

import com.nordevik.lottery.GlobalParams;
import com.nordevik.lottery.activity.HappyTenReward;
import com.nordevik.lottery.activity.HappyTenSelect;
import com.nordevik.lottery.activity.SelectFragment;
import com.lornera.electricity.R;
import com.umeng.analytics.MobclickAgent;

public class HappytenFragment extends GameFragment{
	private String mPageName = "lottery.HappytenFragment";

	@Override 
	public void onResume() {   
	    super.onResume();   
	    MobclickAgent.onPageStart(mPageName);//统计页面   

	}    
	@Override   
	public void onPause() {   
	    super.onPause();
	    MobclickAgent.onPageEnd(mPageName); 

	}

	@Override
	String getGameId() {
		return "06";
	}

	@Override
	public SelectFragment getSelectFragment() {
		// Created on the first call and reused on later calls.
		if(selectFragment == null){
			selectFragment = new HappyTenSelect();
		}
		return selectFragment;
	}

	@Override
	int getTitleColor() {
		return R.drawable.game_time_bg;
	}
	@Override
	int getColorSelect() {
		return getResources().getColor(R.color.button_selected);
	}
	@Override
	int getColorUnselect() {
		return getResources().getColor(R.color.button_unselected);
	}
	@Override
	String getTitle() {
		return "快乐十分";
	}
	@Override
	long getTimePeriod() {
		return 1000;
	}
	@Override
	public HappyTenReward getHappyTenTrend() {
		return trendFragment;
	}

	@Override
	void setLastIusse() {
		// The adapter is built once; after that, new results are passed in with setData.
		if(resultAdapter == null){
			resultAdapter = new ResultAdapter(GlobalParams.happyTenLastResult);
		}else{
			resultAdapter.setData(GlobalParams.happyTenLastResult);
		}
		GlobalParams.animation = true;
		String lastInfo = "上一期开奖结果:";
		tv_happy_ten_main_issue.setText("第"+game.getIssueNum()+"期");
		tv_happy_ten_main_last_issue.setText(lastInfo);
		// The adapter is attached to the list only when intoGame is set, and the flag is then
		// cleared. Later calls update the already attached adapter.
		if(intoGame){
			result_list.setAdapter(resultAdapter);
			intoGame = false;
		}
		GlobalParams.isunlock = false;
	}

	@Override
	boolean checkIusse() {
		// Returns true when no issue is stored yet or the game's current issue differs from the
		// stored one.
		if(GlobalParams.happyTenIssue == null || !game.getIssueNum().equals(GlobalParams.happyTenIssue))
			return true;
		else
			return false;
	}
}
