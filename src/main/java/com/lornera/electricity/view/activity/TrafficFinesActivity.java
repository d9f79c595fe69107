/*
 * A menu of three traffic services, each of which requires a signed-in account. Each button stores
 * which service was chosen (1, 2 or 3) under SP_MAIN_FROM_TYPE in the main shared preferences and
 * opens its screen. Without an account it opens LoginActivity for a result with request code 0, 1
 * or 2. onActivityResult maps those codes back to the same preference value and screen once login
 * returns OK and an account exists, so a successful login carries on with the user's choice.
 */
package com.lornera.electricity.view.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.lornera.electricity.R;
import com.lornera.electricity.common.ComParams;
import com.lornera.electricity.common.Utility;
import com.umeng.analytics.MobclickAgent;

@TargetApi(12)
public class TrafficFinesActivity extends BaseActivity {
	private Button btn_traffic_law = null;
	private Button btn_motor_vehicle_illegal = null;
	private Button btn_Search;
	private String mPageName = "TrafficFinesActivity";

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 交通罚单
		case R.id.btn_traffic_law:
			// SP_MAIN_FROM_TYPE is written just before the target screen starts, so it matches the
			// service being opened.
			if (null != Utility.getCurrentAccount(this)) {
				Utility.saveIntToMainSP(this, ComParams.SP_MAIN_FROM_TYPE, 1);
				startActivity(new Intent(this, TrafficLawActivity.class));
			} else {
				// Request code 0 lets onActivityResult carry on with this same choice after login.
				startActivityForResult(new Intent(this, LoginActivity.class), 0);
			}
			break;
		// 车辆违法
		case R.id.btn_motor_vehicle_illegal:
			if (null != Utility.getCurrentAccount(this)) {
				Utility.saveIntToMainSP(this, ComParams.SP_MAIN_FROM_TYPE, 2);
				startActivity(new Intent(this, CarInformationActivity.class));
			} else {
				startActivityForResult(new Intent(this, LoginActivity.class), 1);
			}
			break;
		case R.id.btn_Search:
			if (null != Utility.getCurrentAccount(this)) {
				Utility.saveIntToMainSP(this, ComParams.SP_MAIN_FROM_TYPE, 3);
				startActivity(new Intent(this, CheckInfoActivity.class));
			} else {
				startActivityForResult(new Intent(this, LoginActivity.class), 2);
			}
			break;
		default:
			break;
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Both an OK result and a present account are required, so a cancelled login or a
		// still-missing account leaves the user on this menu.
		if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
			if (null != Utility.getCurrentAccount(this)) {
				Utility.saveIntToMainSP(this, ComParams.SP_MAIN_FROM_TYPE, 1);
				startActivity(new Intent(this, TrafficLawActivity.class));
			}
		} else if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
			if (null != Utility.getCurrentAccount(this)) {
				Utility.saveIntToMainSP(this, ComParams.SP_MAIN_FROM_TYPE, 2);
				startActivity(new Intent(this, CarInformationActivity.class));
			}
		} else if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
			if (null != Utility.getCurrentAccount(this)) {
				Utility.saveIntToMainSP(this, ComParams.SP_MAIN_FROM_TYPE, 3);
				startActivity(new Intent(this, CheckInfoActivity.class));
			}
		}
		// The superclass handler runs after the branches for every request code, including ones
		// not handled here.
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void initView() {
		setContentView(R.layout.activity_traffic_fines);
		btn_traffic_law = (Button) findViewById(R.id.btn_traffic_law);
		btn_motor_vehicle_illegal = (Button) findViewById(R.id.btn_motor_vehicle_illegal);
		btn_Search = (Button) findViewById(R.id.btn_Search);
		// All three buttons share this activity's onClick, which tells them apart by view id.
		btn_traffic_law.setOnClickListener(this);
		btn_Search.setOnClickListener(this);
		btn_motor_vehicle_illegal.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		showBackBtn();
		setTitle("交通罚款");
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
