/*
 * A screen built in code that shows the app version and the service phone number, with a back
 * button that closes it. initListener reads btn_about_back, so initView must have run first.
 * onResume and onPause report the page start and end to the analytics agent under mPageName.
 */
package com.nordevik.lottery.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nordevik.lottery.ConstantValues;
import com.nordevik.lottery.util.CommonUtils;
import com.umeng.analytics.MobclickAgent;

/**
 * 关于页面（菜单“关于”打开）：版本号和客服电话
 */
public class AboutActivity extends BaseActivity {
	private Button btn_about_back;
	private String mPageName = "lottery.AboutActivity";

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

	@Override
	public void initView() {
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setPadding(24, 24, 24, 24);
		TextView tv_about = new TextView(this);
		// getVersion gives an empty string when the package info can't be read, so the line then
		// shows no version.
		tv_about.setText("彩票\n\n当前版本：" + new CommonUtils(this).getVersion()
				+ "\n\n客服电话：" + ConstantValues.SERVICE_PHONE);
		tv_about.setTextColor(Color.DKGRAY);
		tv_about.setTextSize(16);
		root.addView(tv_about);
		btn_about_back = new Button(this);
		btn_about_back.setText("返回");
		root.addView(btn_about_back);
		setContentView(root);
	}

	@Override
	public void initListener() {
		btn_about_back.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v == btn_about_back) {
			finish();
		}
	}
}
