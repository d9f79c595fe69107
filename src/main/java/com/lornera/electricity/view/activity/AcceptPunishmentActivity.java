/*
 * Shows a traffic penalty decision read from the serialized AcceptPunishDetailParserBean in the
 * "acceptpunish" extra, then hands its numbers to DetermineThePaymentActivity. initView binds the
 * labels and initData fills them and wires the next button. When the payment screen returns
 * RESULT_OK for request 0, this screen also sets RESULT_OK and closes, so success travels back to
 * its caller. onResume and onPause pair the analytics page and session calls.
 */
package com.lornera.electricity.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import com.lornera.electricity.R;
import com.lornera.electricity.common.ComParams;
import com.lornera.electricity.domain.AcceptPunishDetailParserBean;
import com.umeng.analytics.MobclickAgent;

/**
 * 类描述：接受处罚Activity
 */
public class AcceptPunishmentActivity extends BaseActivity {

	private TextView tv_decision_time = null; // 裁决时间
	private TextView tv_plate_number = null; // 号牌号码
	private TextView tv_illegal_time = null; // 违法时间
	private TextView tv_illegal_sites = null; // 违法地点
	private TextView tv_illegal_behavior = null; // 违法行为

	private TextView tv_cumulative_score = null; // 累计记分
	private TextView tv_according_the = null; // 依据法律
	private TextView tv_decision_num = null; // 裁决书号
	private TextView tv_fines = null; // 罚款

	private Button btn_next = null;
	private AcceptPunishDetailParserBean detailParserBean;
	private String mPageName = "AcceptPunishmentActivity";

	@Override
	protected void initView() {
		setContentView(R.layout.activity_accept_punishment);

		tv_decision_time = (TextView) findViewById(R.id.tv_decision_time);
		tv_plate_number = (TextView) findViewById(R.id.tv_plate_number);
		tv_illegal_time = (TextView) findViewById(R.id.tv_illegal_time);
		tv_illegal_sites = (TextView) findViewById(R.id.tv_illegal_sites);
		tv_illegal_behavior = (TextView) findViewById(R.id.tv_illegal_behavior);

		tv_cumulative_score = (TextView) findViewById(R.id.tv_cumulative_score);
		tv_according_the = (TextView) findViewById(R.id.tv_according_the);
		tv_decision_num = (TextView) findViewById(R.id.tv_decision_num);
		tv_fines = (TextView) findViewById(R.id.tv_fines);

		btn_next = (Button) findViewById(R.id.btn_next);
	}

	@Override
	protected void initData() {
		showBackBtn();
		setTitle("接受处罚");
		// If TrafficFinesActivity is already in the task, FLAG_ACTIVITY_CLEAR_TOP finishes every
		// activity above it, including this one, so home returns to the fines list.
		showRightBtn(R.drawable.home, "", new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startActivity(new Intent(AcceptPunishmentActivity.this, TrafficFinesActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
			}
		});
		detailParserBean = (AcceptPunishDetailParserBean) getIntent()
				.getSerializableExtra("acceptpunish");
		// Without the extra, the labels stay blank and btn_next gets no listener, so the next
		// button does nothing.
		if (detailParserBean != null) {
			tv_decision_time.setText(detailParserBean.getContent()
					.getJudgeTime());
			tv_plate_number.setText(detailParserBean.getContent().getCardNo());
			tv_illegal_time.setText(detailParserBean.getContent()
					.getIllegalTime());
			tv_illegal_sites.setText(detailParserBean.getContent()
					.getIllegalAddress());
			tv_illegal_behavior.setText(detailParserBean.getContent()
					.getPunishContent());
			tv_cumulative_score.setText(detailParserBean.getContent()
					.getPunishScore());
			tv_according_the.setText(detailParserBean.getContent()
					.getFoundOrgName());
			tv_decision_num.setText(detailParserBean.getContent()
					.getPunishSheetNo());
			// 罚款金额以分为单位，显示为元
			tv_fines.setText(new java.math.BigDecimal(detailParserBean.getContent()
					.getPunishMoney())
					.movePointLeft(2) + "");
			// Decision number and money are read back from the labels, so the amount sent on is
			// the yuan text, e.g. a stored 20050 goes out as "200.50".
			btn_next.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(AcceptPunishmentActivity.this,
							DetermineThePaymentActivity.class);
					intent.putExtra("decision_num", tv_decision_num.getText()
							.toString());
					intent.putExtra("money", tv_fines.getText().toString());
					intent.putExtra(ComParams.KEY_ID, detailParserBean
							.getContent().getFoundOrg());
					// Request code 0 must match the case in onActivityResult. KEY_JDSBH carries
					// the punish sheet number and KEY_JDBH carries the archives number.
					startActivityForResult(
							intent.putExtra(
									ComParams.KEY_JDSBH,
									detailParserBean.getContent()
											.getPunishSheetNo()).putExtra(
									ComParams.KEY_JDBH,
									detailParserBean.getContent()
											.getArchivesNo()), 0);
				}
			});
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful payment closes this screen; a cancelled one leaves the user here.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case 0:
				setResult(Activity.RESULT_OK);
				back();
				break;

			default:
				break;
			}
		}
	}

	/**
	 * Left empty because this screen's buttons use their own anonymous listeners.
	 */
	@Override
	public void onClick(View v) {

	}

	@Override
	public void onResume() {
		super.onResume();
		// Page start and session resume here are paired with the end and pause calls in onPause.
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
