/*
 * Confirms a completed cashier payment and sets RESULT_OK for its caller in initData, with two
 * ways out: the continue button calls back(), and the home button in the title bar goes to
 * TrafficFinesActivity.
 */
package com.lornera.electricity.view.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.lornera.electricity.R;
import com.umeng.analytics.MobclickAgent;

/**
 * 收银台缴费成功
 */
public class SashierSuccessActivity extends BaseActivity {
	private Button btn_continue = null;
	
	private String mPageName ="SashierSuccessActivity";
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_continue:
			back();
			break;
		}
	}

	@Override
	protected void initView() {
		setContentView(R.layout.activity_sashier_success);
		btn_continue = (Button) findViewById(R.id.btn_continue);
		btn_continue.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		showBackBtn();
		setTitle("交通罚款");
		showRightBtn(R.drawable.home, "", new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// With CLEAR_TOP, an existing TrafficFinesActivity in the task is reused and the
				// screens above it, this one included, are closed.
				startActivity(new Intent(SashierSuccessActivity.this,TrafficFinesActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
			}
		});
		setResult(RESULT_OK);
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
