/*
 * Shows the details of a driver found by an earlier search and leads on to that driver's violation
 * records. The int WHEREFROM extra picks the source. Value 1 reads a SearchDriverInfoParserBean
 * under "info", and next requests getViolationList, opening NoPaymentRecordsActivity. Value 2
 * reads a SearchSelfDriverInfoParserBean under "selfdriverinfo" plus plate and vehicle extras, and
 * next requests searchSelfVehicleInfo, opening IllegalInformationActivity. Before each request the
 * identifying pair is saved as a comma-joined string, in ComParams.jdbh_zjhm for value 1 or in
 * main shared preferences for value 2.
 */
package com.lornera.electricity.view.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lornera.electricity.R;
import com.lornera.electricity.common.ComParams;
import com.lornera.electricity.common.Utility;
import com.lornera.electricity.domain.GetViolationListParserBean;
import com.lornera.electricity.domain.SearchDriverInfoParserBean;
import com.lornera.electricity.domain.SearchSelfDriverInfoParserBean;
import com.lornera.electricity.domain.SearchSelfVehicleInfoParserBean;
import com.lornera.elementlib.common.LogTool;
import com.lornera.elementlib.control.listener.DataCallback;
import com.lornera.elementlib.domain.RequestBean;
import com.umeng.analytics.MobclickAgent;

import java.util.LinkedHashMap;

public class DriverInformationActivity extends BaseActivity{
	/**
	 * Intent key for the int that picks the display branch: 1 or 2.
	 */
	public final static String WHEREFROM="wherefrom";
	/**
	 * Intent key under which the vehicle search result goes to IllegalInformationActivity.
	 */
	public final static String CARINFO="carinfo";
	private TextView tv_name = null;
	private TextView tv_id_num = null;
	private TextView tv_driving_num = null;
	private TextView tv_integral = null;
	private TextView tv_driver_license_state = null;
	private Button btn_next = null;
	/**
	 * 0 means no source was given; neither branch in initData runs.
	 */
	private int fromType = 0;
	private SearchDriverInfoParserBean infoParserBean = null; // 驾驶人信息实体对象（驾驶人查询）

	private SearchSelfDriverInfoParserBean driverInfoParserBean = null; // 驾驶人信息实体对象（驾驶人信息查询）
	private String vehicleCode = null;
	private String plateNumber = null;
	/** Umeng调转宠器名称 **/
	private String mPageName = "DriverInformationActivity";
	
	@Override
	public void onClick(View v) {

	}

	@Override
	protected void initView() {
		setContentView(R.layout.activity_driver_information);
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_id_num = (TextView) findViewById(R.id.tv_id_num);
		tv_driving_num = (TextView) findViewById(R.id.tv_driving_num);
		tv_integral = (TextView) findViewById(R.id.tv_integral);
		tv_driver_license_state = (TextView) findViewById(R.id.tv_driver_license_state);
		btn_next = (Button) findViewById(R.id.btn_next);
	}

	@Override
	protected void initData() {
		showBackBtn();
		setTitle("驾驶人信息");
		showRightBtn(R.drawable.home, "", new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startActivity(new Intent(DriverInformationActivity.this, TrafficFinesActivity.class)
				.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
			}
		});
		
		// getInt gives 0 when the key is absent, which skips the switch below.
		fromType = getIntent().getExtras().getInt(WHEREFROM);
		// The casts give null when the extra is absent; each branch checks its own bean before
		// use.
		infoParserBean = (SearchDriverInfoParserBean) this.getIntent()
				.getSerializableExtra("info");
		
		driverInfoParserBean = (SearchSelfDriverInfoParserBean) this.getIntent()
				.getSerializableExtra("selfdriverinfo"); //获取（驾驶人信息查询）的实体对象	
		
		
		showRightBtn(R.drawable.home, "", new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				startActivity(new Intent(DriverInformationActivity.this, TrafficFinesActivity.class)
						.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
			}
		});
		
		if(fromType!=0){
			// Values other than 1 and 2, or a missing bean, leave the text views unfilled and
			// btn_next with no listener.
			switch(fromType){
				case 1:
					if(infoParserBean!=null){
						tv_name.setText(infoParserBean.getContent().getXm());
						tv_id_num.setText(infoParserBean.getContent().getZjhm());
						tv_driving_num.setText(infoParserBean.getContent().getDabh());
						tv_driver_license_state.setText(infoParserBean.getContent().getStatus());
						tv_integral.setText(infoParserBean.getContent().getTotalScore());
						
						btn_next.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								
								//将档案编号和证件号码存入
								ComParams.jdbh_zjhm=infoParserBean.getContent().getDabh()+","+infoParserBean.getContent().getZjhm();
								getViolationList(
										infoParserBean.getContent().getDabh(), infoParserBean
												.getContent().getZjhm()); // 获取驾驶人的违章信息列表
							}
						});	
					}
					
					break;
				case 2:
					vehicleCode = this.getIntent()
							.getStringExtra("vehicle_code");
					// Read only in this branch; both are needed before the next button sends
					// anything.
					plateNumber = this.getIntent().getStringExtra("plate_number");					
					
					if(driverInfoParserBean!=null)
					{
							tv_name.setText(driverInfoParserBean.getContent().getPunishedName());
							tv_id_num.setText(driverInfoParserBean.getContent().getPunishedID());
							tv_driving_num.setText(driverInfoParserBean.getContent().getArchivesNo());
							tv_driver_license_state.setText(driverInfoParserBean.getContent().getStatus());
							tv_integral.setText(driverInfoParserBean.getContent().getTotalScore());
							
							btn_next.setOnClickListener(new View.OnClickListener() {
								
								@Override
								public void onClick(View v) {
									// If either extra was missing, the tap does nothing.
									if (vehicleCode != null && plateNumber != null) {
										searchSelfVehicleInfo(plateNumber, vehicleCode); // 获取机动车违章信息列表
									}									
								}
							});	
					}	
					
					
					break;
			}
		}
	
	}
	
	/***
	 * 车辆信息查询
	 * */
	private void searchSelfVehicleInfo(String hphm,String clsbdh) {
		try {
			RequestBean httpbean = new RequestBean();
			LinkedHashMap<String, Object> map = new LinkedHashMap<String, Object>();
			map.put("hphm", hphm);
			map.put("clsbdh", clsbdh);
			//将车牌号与车辆识别代号存入到本地
			Utility.saveStringToMainSP(this, ComParams.SP_MAIN_JDINDO, hphm.toString()+","+clsbdh.toString());
		
			// Asks for only the first page of at most 100 records.
			map.put("page", 1);
			map.put("pageSize", 100);
			httpbean.setRequestDataMap(map);
			httpbean.setContext(DriverInformationActivity.this);
			httpbean.setRequestUrl("searchSelfVehicleInfo");
			httpbean.setParseClass(SearchSelfVehicleInfoParserBean.class);
			serverDataManager.getDataFromServer(httpbean,
					new DataCallback<SearchSelfVehicleInfoParserBean>() {
						@Override
						public void processData(
								SearchSelfVehicleInfoParserBean parserObject,
								String arg1, boolean arg2) {
							// A null response shows a generic server error toast, and a nonzero
							// errorCode shows the server's message. Both keep this screen open.
							if (parserObject != null) {
								if ("0".equals(parserObject
										.getErrorCode())) {
									Intent intent = new Intent(DriverInformationActivity.this,IllegalInformationActivity.class);
									// The whole parsed response is passed on, not just its
									// content.
									intent.putExtra(CARINFO, parserObject);
									DriverInformationActivity.this.startActivity(intent);
									
								} else {
									DriverInformationActivity.this.showToastShort(parserObject
											.getErrorMessage());
								}
							} else {
								DriverInformationActivity.this
										.showToastShort("服务器错误");
							}
						}
					}, false);
		} catch (Exception e) {
			// Exceptions are only logged; the screen stays as it was.
			LogTool.e(TAG, e);
			
		}
	}
	
	/***
	 * 获取违章信息实体
	 * @param jdbh 驾驶人编号
	 * @param zjhm 证件号码
	 */
	private void getViolationList(String jdbh,String zjhm) {
		try {
			RequestBean httpbean = new RequestBean();
			LinkedHashMap<String, Object> map = new LinkedHashMap<String, Object>();
			// The archive number is sent under the key "jdbh", though the display code reads it
			// from getDabh.
			map.put("jdbh", jdbh);
			map.put("zjhm", zjhm);
			httpbean.setRequestDataMap(map);
			httpbean.setContext(DriverInformationActivity.this);
			httpbean.setRequestUrl("getViolationList");
			
			httpbean.setParseClass(GetViolationListParserBean.class);
			
			serverDataManager.getDataFromServer(httpbean,
					new DataCallback<GetViolationListParserBean>() {
						@Override
						public void processData(
								GetViolationListParserBean parserObject,
								String arg1, boolean arg2) {
							if (parserObject != null) {
								if ("0".equals(parserObject
										.getErrorCode())) {
									Intent intent = new Intent(DriverInformationActivity.this,NoPaymentRecordsActivity.class);
									// Passed under "info", the same key this screen reads its own
									// input from in branch 1, with a different bean type.
									intent.putExtra("info", parserObject);
									DriverInformationActivity.this.startActivity(intent);
									
								} else {
									DriverInformationActivity.this.showToastShort(parserObject
											.getErrorMessage());
								}
							} else {
									DriverInformationActivity.this
										.showToastShort("服务器错误");
							}
						}
					}, false);
		} catch (Exception e) {
			LogTool.e(TAG, e);
			
		}
	}
    @Override
    public void onResume() {
        super.onResume();
        // Analytics page tracking starts here and ends in onPause.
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
