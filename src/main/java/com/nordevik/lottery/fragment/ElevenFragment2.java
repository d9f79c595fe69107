/*
 * Configures the shared game screen for the 11选5 lottery. GameFragment reads its game id, title,
 * title background and period from these overrides. An ElevenSelect is created lazily as the
 * number-picking screen. There is no trend screen here, both selection colours are 0, and the
 * last-result list comes from GlobalParams.elevenLastResult. Page start and end are reported to
 * Umeng analytics on resume and pause.
 */
package com.nordevik.lottery.fragment;

import com.nordevik.lottery.GlobalParams;
import com.nordevik.lottery.activity.HappyTenReward;
import com.nordevik.lottery.activity.SelectFragment;
import com.lornera.electricity.R;
import com.umeng.analytics.MobclickAgent;

public class ElevenFragment2 extends GameFragment {
	// umeng自定义页面统计名称
	private String mPageName = "lottery.ElevenFragment2";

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
		return "110";
	}

	@Override
	public SelectFragment getSelectFragment() {
		if (selectFragment == null) {
			// Built on first request and reused afterwards through selectFragment.
			selectFragment = new ElevenSelect();
		}
		return selectFragment;
	}

	@Override
	public HappyTenReward getHappyTenTrend() {
		return null;
	}

	@Override
	int getColorSelect() {
		return 0;
	}

	@Override
	int getColorUnselect() {
		return 0;
	}

	@Override
	int getTitleColor() {
		return R.drawable.game_time_bg;

	}

	@Override
	long getTimePeriod() {
		return 1000L;

	}

	@Override
	String getTitle() {
		return "11选5";

	}

	@Override
	void setLastIusse() {
		// The first call builds the adapter; later calls only replace its data before it is
		// reattached below.
		if (resultAdapter == null) {
			resultAdapter = new ResultAdapter(GlobalParams.elevenLastResult);
		} else {
			resultAdapter.setData(GlobalParams.elevenLastResult);
		}
		String lastInfo = "上一期开奖结果:";
		// 更新数据
		tv_happy_ten_main_issue.setText("第" + game.getIssueNum() + "期");
		tv_happy_ten_main_last_issue.setText(lastInfo);
		result_list.setAdapter(resultAdapter);

	}

	@Override
	boolean checkIusse() {
		// True when no 11选5 issue is stored or it no longer matches the game's current issue
		// number.
		return GlobalParams.elevenIssue == null || !game.getIssueNum()
				.equals(GlobalParams.elevenIssue);
	}

}
