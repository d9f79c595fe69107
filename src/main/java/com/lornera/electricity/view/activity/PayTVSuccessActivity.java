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
 * 有线电视缴费 / 话费充值（KEY_TYPE 7）成功
 */
public class PayTVSuccessActivity extends BaseActivity {
	
	private TextView tv_order_number = null;
	private TextView tv_payment_amount = null;
	private Button btn_return = null;
	private Button btn_share;
	private String mPageName ="PayTVSuccessActivity";
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_return:
			Intent intent = new Intent(this,MainActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
			break;
		case R.id.btn_share:
			// 两个调用方都不传KEY_MESSAGE，使用默认分享语
			String message = getIntent().getStringExtra("KEY_MESSAGE");
			startActivity(new Intent(PayTVSuccessActivity.this, CommonActivity.class).putExtra(
					"KEY_MESSAGE", message != null ? message : getResources().getString(R.string.share_message)));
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
		// 订单号和金额由调用方在生成订单时存入SharedPreferences
		tv_order_number.setText(Utility.getStringFromMainSP(PayTVSuccessActivity.this, ComParams.SP_MAIN_ORDER_NUMBER));
		tv_payment_amount.setText(Utility.getStringFromMainSP(PayTVSuccessActivity.this, ComParams.SP_MAIN_PAY_AMOUNT));
	}

	@Override
	protected void initData() {
		showBackBtn();
		setTitle(getIntent().getIntExtra(ComParams.KEY_TYPE, -1) == 7 ? "话费充值" : "有线电视缴费");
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
