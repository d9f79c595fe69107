/*
 * Configures the shared game screen for the 双色球 lottery. It supplies the game id, title, title
 * background, colours and period through GameFragment's overrides, and lazily builds a
 * DoubleBallSelect as its number-picking screen. The last-result list is filled from
 * GlobalParams.doubleLastResult, and the current issue is checked against
 * GlobalParams.doubleIssue. Page start and end are reported to Umeng analytics on resume and
 * pause.
 */
package com.nordevik.lottery.fragment;

import com.nordevik.lottery.GlobalParams;
import com.nordevik.lottery.activity.DoubleBallSelect;
import com.nordevik.lottery.activity.HappyTenReward;
import com.nordevik.lottery.activity.SelectFragment;
import com.lornera.electricity.R;
import com.umeng.analytics.MobclickAgent;

/**
 * 双色球
 */
public class DoubleBallFragment extends GameFragment {

	// umeng自定义页面统计名称
	private String mPageName = "lottery.DoubleBallFragment";

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(mPageName); // 统计页面
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(mPageName);
	}

	@Override
	String getGameId() {
		return "01";
	}

	@Override
	public SelectFragment getSelectFragment() {
		// Created once and cached in selectFragment, so repeat calls return the same instance.
		if (selectFragment == null) {
			selectFragment = new DoubleBallSelect();
		}
		return selectFragment;
	}

	@Override
	int getTitleColor() {
		return R.drawable.game_time_bg;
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
		return "双色球";
	}

	@Override
	long getTimePeriod() {
		return 60000L;
	}

	@Override
	public HappyTenReward getHappyTenTrend() {
		return trendFragment;

	}

	@Override
	void setLastIusse() {
		String lastInfo = "上一期开奖结果:";
		// The first call builds the adapter; later calls swap in the latest results instead of
		// building a new one.
		if (resultAdapter == null) {
			resultAdapter = new ResultAdapter(GlobalParams.doubleLastResult);
		} else {
			resultAdapter.setData(GlobalParams.doubleLastResult);
		}
		// 更新数据
		tv_happy_ten_main_issue.setText("第" + game.getIssueNum() + "期");
		tv_happy_ten_main_last_issue.setText(lastInfo);
		result_list.setAdapter(resultAdapter);
	}

	@Override
	boolean checkIusse() {

		// True when no issue is stored yet or the stored one differs from the game's current issue
		// number.
		return null == GlobalParams.doubleIssue || !game.getIssueNum()
				.equals(GlobalParams.doubleIssue);
	}
}
