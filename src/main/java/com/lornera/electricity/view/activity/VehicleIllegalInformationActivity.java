/*
 * Shows one traffic violation passed in as the "violation" extra and starts the payment flow from
 * it. initData fills the labels from the bean, turns the fine and late fee into decimal amounts
 * and adds them into the amount to pay. The next button opens DetermineThePaymentActivity with
 * that amount and the decision and record numbers. A successful payment result closes this screen
 * and returns OK to its own caller.
 */
package com.lornera.electricity.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lornera.electricity.R;
import com.lornera.electricity.common.ComParams;
import com.lornera.electricity.domain.GetViolationDetailParserBean;
import com.umeng.analytics.MobclickAgent;

import java.math.BigDecimal;

/**
 * 车辆违法信息
 * 
 */
public class VehicleIllegalInformationActivity extends BaseActivity {

	private TextView tv_decision_num = null;// 决定书编号
	private TextView tv_date = null;// 日期
	private TextView tv_province = null;// 省
	private TextView tv_address = null;// 地址
	private TextView tv_illegal_behavior = null;// 违法行为
	private TextView tv_fines = null;// 罚款
	private TextView tv_illegal_score = null;// 违法记分数
	private TextView tv_delaying_fine = null;// 滞纳金
	private TextView tv_total = null;// 总计
	private TextView tv_name = null;// 姓名
	private TextView tv_driving_num = null;// 驾档编号
	/**
	 * Hidden when the caller passes type 5, and given a click listener only when a violation bean
	 * is present.
	 */
	private Button btn_next = null;
	private GetViolationDetailParserBean violationDetailParserBean = null;
	private int from;
	/**
	 * Fine plus late fee, formatted by BigDecimal.toString and sent to the payment screen as
	 * "money".
	 */
	private String money;
	private String mPageName = "VehicleIllegalInformationActivity";

	@Override
	public void onClick(View v) {
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(mPageName); // 统计页面
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(mPageName);
		MobclickAgent.onPause(this);
	}

	@Override
	protected void initView() {
		setContentView(R.layout.activity_vehicle_illegal_information);
		tv_decision_num = (TextView) findViewById(R.id.tv_decision_num);
		tv_date = (TextView) findViewById(R.id.tv_date);
		tv_province = (TextView) findViewById(R.id.tv_province);
		tv_address = (TextView) findViewById(R.id.tv_address);
		tv_illegal_behavior = (TextView) findViewById(R.id.tv_illegal_behavior);
		tv_fines = (TextView) findViewById(R.id.tv_fines);
		tv_illegal_score = (TextView) findViewById(R.id.tv_illegal_score);
		tv_delaying_fine = (TextView) findViewById(R.id.tv_delaying_fine);
		tv_total = (TextView) findViewById(R.id.tv_total);
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_driving_num = (TextView) findViewById(R.id.tv_driving_num);
		btn_next = (Button) findViewById(R.id.btn_next);
	}

	@Override
	protected void initData() {
		showBackBtn();
		setTitle("车辆违法信息");
		showRightBtn(R.drawable.home, "", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// CLEAR_TOP pops every screen above the existing TrafficFinesActivity instead of
				// stacking a new one.
				startActivity(new Intent(VehicleIllegalInformationActivity.this,
						TrafficFinesActivity.class)
						.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
			}
		});
		// Defaults to -1 when the key is missing, and only 5 changes the layout.
		from = getIntent().getExtras().getInt(ComParams.KEY_TYPE, -1);
		if (from == 5)
			btn_next.setVisibility(View.GONE);
		violationDetailParserBean = (GetViolationDetailParserBean) getIntent()
				.getSerializableExtra("violation");
		if (violationDetailParserBean != null) {
			tv_date.setText(violationDetailParserBean.getContent().getWfsj());
			tv_address.setText(violationDetailParserBean.getContent().getWfdd());
			// movePointLeft(2) moves the decimal point two places to the left, so "20000" shows as
			// 200.00.
			tv_fines.setText(new BigDecimal(violationDetailParserBean
					.getContent().getFkje())
					.movePointLeft(2)
					+ "");
			tv_delaying_fine.setText(new BigDecimal(violationDetailParserBean
					.getContent().getZnj())
					.movePointLeft(2)
					+ "");
			tv_illegal_behavior.setText(violationDetailParserBean.getContent()
					.getWfqj1());
			tv_illegal_score.setText(violationDetailParserBean.getContent()
					.getWfjfs1());
			// The total shown comes straight from the bean and is not computed from the fine and
			// late fee here.
			tv_total.setText(violationDetailParserBean.getContent().getTotal()
					+ "");
			tv_name.setText(violationDetailParserBean.getContent().getDsr());
			tv_driving_num.setText(violationDetailParserBean.getContent()
					.getDabh());
			tv_decision_num.setText(violationDetailParserBean.getContent()
					.getJdsbh());
			// The sum is parsed back from the label text just set, so "200.00" plus "15.50" gives
			// money "215.50".
			BigDecimal bd = new BigDecimal(tv_fines.getText().toString())
					.add(new BigDecimal(tv_delaying_fine.getText().toString()));
			money = bd.toString();
			btn_next.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(
							VehicleIllegalInformationActivity.this,
							DetermineThePaymentActivity.class);
					intent.putExtra("decision_num",
							violationDetailParserBean.getContent().getJdsbh());
					intent.putExtra("money", money);
					intent.putExtra(ComParams.KEY_ID,
							violationDetailParserBean.getContent().getFxjg());
					// Request code 0 matches the case in onActivityResult that closes this screen
					// after payment.
					startActivityForResult(
							intent.putExtra(
									ComParams.KEY_JDSBH,
									violationDetailParserBean.getContent()
											.getJdsbh()).putExtra(
									ComParams.KEY_JDBH,
									violationDetailParserBean.getContent()
											.getDabh()), 0);
				}
			});
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case 0:
				// Passes success on to the screen that opened this one before closing.
				setResult(Activity.RESULT_OK);
				back();
				break;
			}
		}
	}
}
