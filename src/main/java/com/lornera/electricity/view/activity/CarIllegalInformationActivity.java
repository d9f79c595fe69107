/*
 * Shows one traffic violation passed in by the launching Intent and lets the user accept it.
 * initView binds the views, then initData fills them from the "punishdetail" extra and wires the
 * confirm button to acceptPunishDetail using the "serialno" extra. A successful server reply opens
 * AcceptPunishmentActivity for result with request code 0. When that screen returns RESULT_OK,
 * onActivityResult passes RESULT_OK up to this screen's caller and closes it.
 */
package com.lornera.electricity.view.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lornera.electricity.R;
import com.lornera.electricity.common.ComParams;
import com.lornera.electricity.common.Utility;
import com.lornera.electricity.domain.AcceptPunishDetailParserBean;
import com.lornera.electricity.domain.GetPunishDetailParserBean;
import com.lornera.elementlib.common.LogTool;
import com.lornera.elementlib.control.listener.DataCallback;
import com.lornera.elementlib.domain.RequestBean;
import com.umeng.analytics.MobclickAgent;

import java.util.LinkedHashMap;

/**
 * Detail screen whose state comes only from Intent extras read in initData; the fields below are
 * bound in initView.
 */
public class CarIllegalInformationActivity extends BaseActivity{
	private TextView tv_plate_number = null; // 车牌号
	private TextView tv_date = null; 		// 日期
	private TextView tv_address = null; 		// 地址
	private TextView tv_illegal_behavior = null; // 违法行为
	private TextView tv_fines	= null; 			// 罚款
	private TextView tv_illegal_score = null;	// 违法记分
	private TextView tv_name = null;				// 姓名
	private TextView tv_driving_num = null;		// 驾驶证号
	private TextView tv_cumulative_score = null; // 累计记分
	private TextView tv_according_the = null;	// 根据
	private Button btn_next = null; 				// 下一步确认受罚
	private TextView info_tv;//接受罚单须知
	/**
	 * Caller-supplied KEY_TYPE; 5 means view-only, with the confirm button and notice hidden.
	 */
	private int from; //从哪个页面过来
	private GetPunishDetailParserBean punishDetailParserBean = null;
	/**
	 * Violation serial number sent as "xh"; while it is null the confirm button has no listener.
	 */
	private String serialNO = null;
	private String mPageName = "CarIllegalInformationActivity";
	/**
	 * Extra key under which the accept response is handed to AcceptPunishmentActivity.
	 */
	public static final String ACCEPTPUNISH = "acceptpunish";
	
	@Override
	protected void initView() {
		
		setContentView(R.layout.activity_car_illegal_information);
		tv_plate_number = (TextView) findViewById(R.id.tv_plate_number);
		tv_date = (TextView) findViewById(R.id.tv_date);
		tv_address = (TextView) findViewById(R.id.tv_address);
		tv_illegal_behavior = (TextView) findViewById(R.id.tv_illegal_behavior);
		tv_fines = (TextView) findViewById(R.id.tv_fines);
		tv_illegal_score = (TextView) findViewById(R.id.tv_illegal_score);
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_driving_num = (TextView) findViewById(R.id.tv_driving_num);
		tv_cumulative_score = (TextView) findViewById(R.id.tv_cumulative_score);
		tv_according_the = (TextView) findViewById(R.id.tv_according_the);
		info_tv = (TextView) findViewById(R.id.info_tv);
		btn_next = (Button) findViewById(R.id.btn_next);
		
	}

	/**
	 * Relies on the views found in initView, so initView must have run first.
	 */
	@Override
	protected void initData() {
		showBackBtn();//返回按钮
		setTitle("车辆违法信息");
		showRightBtn(R.drawable.home, "", new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// CLEAR_TOP returns to an existing TrafficFinesActivity and drops the screens
				// stacked above it.
				startActivity(new Intent(CarIllegalInformationActivity.this,TrafficFinesActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
			}
		});
		// The launching Intent must carry extras, because getExtras() is dereferenced directly; a
		// missing KEY_TYPE gives -1.
		from = getIntent().getExtras().getInt(ComParams.KEY_TYPE, -1);
		if(from == 5){
			btn_next.setVisibility(View.GONE);
			info_tv.setVisibility(View.GONE);
		}
		// Sets the first child of the plate-number row to half the screen width so the label
		// column lines up with the basis row below.
		Utility.autoLayoutParamsDirectly(((LinearLayout)tv_plate_number.getParent()).getChildAt(0), Utility.getScreenWidth(this)/2, LinearLayout.LayoutParams.WRAP_CONTENT);
		Utility.autoLayoutParamsDirectly(tv_according_the,Utility.getScreenWidth(this)/2, LinearLayout.LayoutParams.WRAP_CONTENT);
		// If the extra is missing, the fields keep their layout text and nothing else changes.
		punishDetailParserBean = ((GetPunishDetailParserBean)getIntent().getSerializableExtra("punishdetail"));
		serialNO = getIntent().getStringExtra("serialno");
		if(punishDetailParserBean!=null){
			tv_plate_number.setText(punishDetailParserBean.getContent().getPunishInfoMap().getCardNo());
			tv_date.setText(punishDetailParserBean.getContent().getPunishInfoMap().getIllegalTime());
			tv_address.setText(punishDetailParserBean.getContent().getPunishInfoMap().getIllegalAddress());
			tv_illegal_behavior.setText(punishDetailParserBean.getContent().getPunishInfoMap().getPunishContent());
			// Money arrives as an integer string in hundredths and is shown in whole units by
			// integer division, so "2050" displays as 20. A non-numeric value throws
			// NumberFormatException here.
			tv_fines.setText(Integer.parseInt(punishDetailParserBean.getContent().getPunishInfoMap().getPunishMoney())/100+"");
			tv_illegal_score.setText(punishDetailParserBean.getContent().getPunishInfoMap().getPunishScore());
			tv_name.setText(punishDetailParserBean.getContent().getDriverInfoMap().getPunishedName());
			tv_driving_num.setText(punishDetailParserBean.getContent().getDriverInfoMap().getPunishedID());
			// The total score is a separate content field and is not part of the punish map.
			tv_cumulative_score.setText(punishDetailParserBean.getContent().getTotalNumber()+"");
			tv_according_the.setText(punishDetailParserBean.getContent().getPunishInfoMap().getFoundOrg());
		}
		// With no serial number the button stays visible but does nothing when tapped.
		if(serialNO!=null){
			btn_next.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					acceptPunishDetail(serialNO);
				}
			});
		}
	}

	/**
	 * Clicks are handled by the anonymous listeners set in initData and initView.
	 */
	@Override
	public void onClick(View v) {
		
	}

	/**
	 *  接受罚单详情
	 */
	private void acceptPunishDetail(String xh) {
		// Only exceptions thrown while building or submitting the request are caught and logged.
		try {
			RequestBean requestBean = new RequestBean();
			LinkedHashMap<String, Object> requestDataMap = new LinkedHashMap<String, Object>();
			requestDataMap.put("xh", xh);
			// "jdbh" is the archives number from the driver info that CarInformationActivity
			// stores with Utility.setInfoParserBean after a successful lookup.
			requestDataMap.put("jdbh", Utility.getInfoParserBean().getContent().getArchivesNo());
			requestBean.setRequestDataMap(requestDataMap);
			requestBean.setContext(this);
			requestBean.setRequestUrl("acceptPunishDetail");
			requestBean.setParseClass(AcceptPunishDetailParserBean.class);

			serverDataManager.getDataFromServer(requestBean,
					new DataCallback<AcceptPunishDetailParserBean>() {
						
						@Override
						public void processData(AcceptPunishDetailParserBean parserObject,
								String dataTag, boolean isSuccess) {
							
							// A null parse result means no usable reply, so a generic server-error
							// toast is shown. A non-zero error code shows the server's own message
							// instead.
							if(parserObject != null){
								if ("0".equals(parserObject.getErrorCode()) ){
									Intent intent = new Intent(CarIllegalInformationActivity.this,AcceptPunishmentActivity.class);
									intent.putExtra(ACCEPTPUNISH, parserObject);
									// Request code 0 is the value onActivityResult checks before
									// closing this screen.
									startActivityForResult(intent,0);
								}else{
									showToastShort(parserObject.getErrorMessage());
								}
							}else {
								showToastShort("服务器错误");
							}
						}
					}, false);
		} catch (Exception e) {
			LogTool.e(TAG, e);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a RESULT_OK from request 0 is passed upward; cancels and other codes leave this
		// screen open.
		if(resultCode==RESULT_OK){
			switch (requestCode) {
			case 0:
				setResult(RESULT_OK);
				back();
	
				break;

			default:
				break;
			}
		}
	}
	/**
	 * Page tracking is paired: onPageStart here and onPageEnd in onPause use the same mPageName.
	 */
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
