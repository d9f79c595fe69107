/*
 * Shows the order number and paid amount read from the main preferences, with buttons to return
 * home or share. initView fills the two text views, and initData sets RESULT_OK so the launching
 * screen receives success however this one is closed.
 */
package com.lornera.electricity.view.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lornera.electricity.R;
import com.lornera.electricity.common.ComParams;
import com.lornera.electricity.common.Utility;
import com.umeng.analytics.MobclickAgent;

/**
 * 民电缴费
 */
public class PaymentSuccessActivity extends BaseActivity {
	
	private TextView tv_order_number = null;
	private TextView tv_payment_amount = null;
	private Button btn_return = null;
	private Button btn_share;
	private String mPageName ="PaymentSuccessActivity";
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// If MainActivity is already in the task, CLEAR_TOP closes the screens above it; finish
		// ends this one as well.
		case R.id.btn_return:
			Intent intent = new Intent(this,MainActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
			break;
		case R.id.btn_share:
			// Shares the KEY_MESSAGE extra from the launching intent, falling back to the
			// share_message string resource when that extra is absent.
			startActivity(new Intent(PaymentSuccessActivity.this,
					CommonActivity.class).putExtra(
					"KEY_MESSAGE", getIntent().getExtras().getString(
							"KEY_MESSAGE", getResources().getString(R.string.share_message))));
			break;
		}
	}

	@Override
	protected void initView() {
		setContentView(R.layout.activity_payment_success);
		tv_order_number = (TextView) findViewById(R.id.tv_order_number);
		tv_payment_amount = (TextView) findViewById(R.id.tv_payment_amount);
		btn_return = (Button) findViewById(R.id.btn_return);
		btn_share = (Button) findViewById(R.id.btn_share);
		btn_return.setOnClickListener(this);
		btn_share.setOnClickListener(this);
		tv_order_number.setText(Utility.getStringFromMainSP(PaymentSuccessActivity.this, ComParams.SP_MAIN_ORDER_NUMBER));
		tv_payment_amount.setText(Utility.getStringFromMainSP(PaymentSuccessActivity.this, ComParams.SP_MAIN_PAY_AMOUNT));
	}

	@Override
	protected void initData() {
		showBackBtn();
		setTitle("民电缴费");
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
