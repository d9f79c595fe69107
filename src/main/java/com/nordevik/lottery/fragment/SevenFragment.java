/*
 * Sets up the shared GameFragment screen for game id "03": a cached SevenSelect picker, the seven
 * colors, the title, and 60000 for getTimePeriod. checkIusse and setLastIusse compare and display
 * the current issue against GlobalParams.sevenIssue and sevenLastResult. The Umeng hooks mark the
 * page's start and end.
 */
package com.nordevik.lottery.fragment;

import com.nordevik.lottery.GlobalParams;
import com.nordevik.lottery.activity.HappyTenReward;
import com.nordevik.lottery.activity.SelectFragment;
import com.nordevik.lottery.activity.SevenSelect;
import com.lornera.electricity.R;
import com.umeng.analytics.MobclickAgent;

public class SevenFragment extends GameFragment {
	
	@Override
	String getGameId() {
		return "03";
	}

	/**
	 * Created on the first call and kept in the inherited selectFragment field, so later calls
	 * return the same instance.
	 */
	@Override
	public SelectFragment getSelectFragment() {
		if (selectFragment == null)
			selectFragment = new SevenSelect();
		return selectFragment;
	}

	@Override
	int getColorSelect() {
		return getResources().getColor(R.color.seven_selected);
	}

	@Override
	int getColorUnselect() {
		return getResources().getColor(R.color.seven_unselected);
	}

	@Override
	String getTitle() {
		return "七乐彩";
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
		// True when no issue is stored globally yet or the game's issue differs from it; stored
		// "100" with current "101" gives true.
		if (GlobalParams.sevenIssue == null
				|| !game.getIssueNum().equals(GlobalParams.sevenIssue))
			return true;
		return false;
	}

	@Override
	void setLastIusse() {
		String lastInfo = "上一期开奖结果:";
		// The adapter is built once and later given the new result list. For example, issue "101"
		// shows as "第101期". The list gets the adapter only when a last result exists.
		if (resultAdapter == null) {
			resultAdapter = new ResultAdapter(GlobalParams.sevenLastResult);
		} else {
			resultAdapter.setData(GlobalParams.sevenLastResult);
		}
		tv_happy_ten_main_issue.setText("第" + game.getIssueNum() + "期");
		tv_happy_ten_main_last_issue.setText(lastInfo);
		if (GlobalParams.sevenLastResult != null) {
			result_list.setAdapter(resultAdapter);
		}
	}

	@Override
	public HappyTenReward getHappyTenTrend() {
		return trendFragment;
	}
	
	private String mPageName = "lottery.SevenFragment";  
	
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
