/*
 * Shows the fixed user service agreement in a scrolling view, with a button below that closes the
 * screen. initListener reads btn_protocal_back, so initView has to run first. onResume and onPause
 * report the page start and end to the analytics agent.
 */
package com.nordevik.lottery.activity;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

/**
 * 用户服务协议页面（注册页点击协议打开）
 */
public class ProtocalActivity extends BaseActivity {
	private Button btn_protocal_back;
	private String mPageName = "lottery.ProtocalActivity";

	private static final String PROTOCAL = "用户服务协议\n\n"
			+ "1. 用户注册时应提供真实、准确的信息，并妥善保管用户名和密码，因密码泄露造成的损失由用户自行承担。\n\n"
			+ "2. 用户须年满18周岁。购彩以投注成功的记录为准，投注提交后不可撤销。\n\n"
			+ "3. 中奖奖金按彩票发行规则计算并发放到用户账户，提现须填写与本人一致的领奖人信息和银行卡。\n\n"
			+ "4. 请理性购彩，量力而行。\n\n"
			+ "5. 本协议的解释权归服务提供方所有。";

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
		ScrollView scrollView = new ScrollView(this);
		TextView tv_protocal = new TextView(this);
		tv_protocal.setText(PROTOCAL);
		tv_protocal.setTextColor(Color.DKGRAY);
		tv_protocal.setTextSize(16);
		tv_protocal.setPadding(24, 24, 24, 24);
		scrollView.addView(tv_protocal);
		// Height 0 with weight 1 lets the scroll view take all the space the button leaves, so the
		// button stays on screen however long the text is.
		root.addView(scrollView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		btn_protocal_back = new Button(this);
		btn_protocal_back.setText("已阅读，返回");
		btn_protocal_back.setGravity(Gravity.CENTER);
		root.addView(btn_protocal_back);
		setContentView(root);
	}

	@Override
	public void initListener() {
		btn_protocal_back.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v == btn_protocal_back) {
			finish();
		}
	}
}
