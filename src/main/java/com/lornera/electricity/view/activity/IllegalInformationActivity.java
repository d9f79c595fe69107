/*
 * Shows a vehicle's violation summary (plate, plate colour, violation count, status) from the
 * SearchSelfVehicleInfoParserBean passed in the "carinfo" extra. The next button forwards the same
 * bean to NotPayIllegalRecordActivity, but only when the violation map holds a non-empty
 * punishment list; otherwise it shows a toast. The home button goes back to TrafficFinesActivity.
 */
package com.lornera.electricity.view.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lornera.electricity.R;
import com.lornera.electricity.domain.SearchSelfVehicleInfoParserBean;
import com.umeng.analytics.MobclickAgent;

public class IllegalInformationActivity extends BaseActivity {

	private TextView tv_plate_number = null;//车牌号
	private TextView tv_color = null;//车牌颜色
	private TextView tv_illegal_article_number = null;//违法条数
	private TextView tv_car_state = null;//车辆状态
	private Button btn_next = null;//下一步
	
	private SearchSelfVehicleInfoParserBean infoParserBean = null;
	private String mPageName="IllegalInformationActivity";
	
	@Override
	public void onClick(View v) {
		
	}

	@Override
	protected void initView() {
		setContentView(R.layout.activity_illegal_information);
		tv_plate_number = (TextView) findViewById(R.id.tv_plate_number);
		tv_color = (TextView) findViewById(R.id.tv_color);
		tv_illegal_article_number = (TextView) findViewById(R.id.tv_illegal_article_number);
		tv_car_state = (TextView) findViewById(R.id.tv_car_state);
		
		btn_next = (Button) findViewById(R.id.btn_next);
	}

	@Override
	protected void initData() {
		showBackBtn();
		setTitle("车辆违法信息");
		showRightBtn(R.drawable.home, "", new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// With CLEAR_TOP, an existing TrafficFinesActivity in the task is brought forward
				// and the screens above it are finished, instead of a new copy being stacked.
				startActivity(new Intent(IllegalInformationActivity.this,TrafficFinesActivity.class)
				.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
			}
		});
		
		// Null if the caller put no "carinfo" extra. The code expects a non-null content object
		// whenever the bean itself is present.
		infoParserBean = (SearchSelfVehicleInfoParserBean) getIntent().getSerializableExtra("carinfo");
		
		// Without the bean or its driver map, the texts keep their layout defaults and the button
		// never gets a listener, so tapping it does nothing.
		if(infoParserBean!=null&&infoParserBean.getContent().getDriverInfoMap()!=null){
			tv_plate_number.setText(infoParserBean.getContent().getDriverInfoMap().getCardNo());
			tv_color.setText(infoParserBean.getContent().getDriverInfoMap().getColor());
			tv_illegal_article_number.setText(infoParserBean.getContent().getDriverInfoMap().getRownum());
			tv_car_state.setText(infoParserBean.getContent().getDriverInfoMap().getStatus());
			btn_next.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Each level is checked in turn so that a missing map, a missing list or an
					// empty list all lead to the "no violations" toast.
					if(infoParserBean!=null&&infoParserBean.getContent().getViolationInfoMap()!=null
							&&infoParserBean.getContent().getViolationInfoMap().getPunishInfoList()!=null
							&&infoParserBean.getContent().getViolationInfoMap().getPunishInfoList().size()>0){
						Intent mIntent = new Intent(IllegalInformationActivity.this,NotPayIllegalRecordActivity.class);
						mIntent.putExtra("carinfo", infoParserBean);
						startActivity(mIntent);
					}else{
						showToastShort("该车辆没有违法信息");
					}
				}
			});
		}
	}
	
	/**
	 * 不包含Fragment的Activity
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
