/*
 * Shows one help-center text page chosen by the KEY_FROM extra: 1 gives business cooperation, and
 * any other value gives the customer service phone text. onClick does nothing because no view here
 * registers a listener, and analytics page tracking follows onResume and onPause.
 */
package com.lornera.electricity.view.activity;

import android.view.View;
import android.widget.TextView;

import com.lornera.electricity.R;
import com.lornera.electricity.common.ComParams;
import com.umeng.analytics.MobclickAgent;

/**
 * 帮助中心的说明页：KEY_FROM 0 客服电话，1 商务合作
 */
public class ShowDetailCommonActivity extends BaseActivity {

	private TextView detail_tv = null;
	private String mPageName = "ShowDetailCommonActivity";

	@Override
	protected void initView() {
		setContentView(R.layout.activity_show_detail_common);
		detail_tv = (TextView) findViewById(R.id.detail_tv);
	}

	@Override
	protected void initData() {
		showBackBtn();
		// A missing extra defaults to 0, and an intent with KEY_FROM 5 also lands on the
		// service-phone text.
		if (getIntent().getIntExtra(ComParams.KEY_FROM, 0) == 1) {
			setTitle("商务合作");
			detail_tv.setText(R.string.ele_detail_cooperation);
		} else {
			setTitle("客服电话");
			detail_tv.setText(R.string.ele_detail_service_phone);
		}
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(mPageName);
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(mPageName);
		MobclickAgent.onPause(this);
	}
}
