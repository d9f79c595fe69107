/*
 * Collects an ID number, plate number and the last six characters of the vehicle frame number,
 * then looks up the driver's information on the server. A successful lookup saves the ID into a
 * space-separated list in shared preferences, with "plate,six" stored under the key "<id>,car".
 * The dropdown arrow reads that list back to refill all three fields. The account button fetches
 * the same three values as "id,plate,six" through onActivityResult. After a successful lookup the
 * parsed reply is stored in Utility and DriverInformationActivity is opened.
 */
package com.lornera.electricity.view.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lornera.electricity.R;
import com.lornera.electricity.common.ComParams;
import com.lornera.electricity.common.Utility;
import com.lornera.electricity.control.adapter.MenuItemAdapter;
import com.lornera.electricity.domain.SearchSelfDriverInfoParserBean;
import com.lornera.elementlib.common.LogTool;
import com.lornera.elementlib.control.listener.DataCallback;
import com.lornera.elementlib.domain.RequestBean;
import com.umeng.analytics.MobclickAgent;

import java.util.LinkedHashMap;

/**
 * 车辆信息页面
 */
public class CarInformationActivity extends BaseActivity{
	private EditText et_Id_card = null; //身份证号
	private EditText et_number_plate = null;	// 号牌号码
	private TextView tv_vehicle_type = null;	// 车辆型号
	private EditText et_six_number = null; //车架号后六位
	private Button btn_next = null; // 下一步驾驶员信息
	private LinearLayout arrowDown_ID;//身份证下拉箭头按钮
	private LinearLayout idcard_lay;//身份证下拉箭头布局
	/**
	 * Extra keys read by the next screen for the lookup reply and the entered plate and frame
	 * digits.
	 */
	public static final String SELFDRIVERINFO = "selfdriverinfo";
	public static final String PLATE_NUMBER = "plate_number";
	public static final String VEHICLE_CODE = "vehicle_code";
	private String mPageName = "CarInformationActivity";
	@Override
	protected void initView() {
		setContentView(R.layout.activity_car_information);
		et_Id_card = (EditText) findViewById(R.id.et_Id_card);
		et_number_plate = (EditText) findViewById(R.id.et_number_plate);
		tv_vehicle_type = (TextView) findViewById(R.id.tv_vehicle_type);
		et_six_number = (EditText) findViewById(R.id.et_six_number);
		arrowDown_ID = (LinearLayout) findViewById(R.id.arrowDown_ID);
		idcard_lay = (LinearLayout) findViewById(R.id.idcard_lay);
		btn_next = (Button) findViewById(R.id.btn_next);
		// Checks are run in order and the first failure shows a toast and stops. The lookup runs
		// only when all of them pass.
		btn_next.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(!Utility.isNotNull(et_Id_card.getText().toString())){
					showToastShort("请输入证件号");
					return;
				}
				if(!Utility.isNotNull(et_number_plate.getText().toString())){
					showToastShort("请输入号牌号码");
					return;
				}
				if(Utility.isNull(et_six_number.getText().toString())){
					showToastShort("请输入车架号后六位");
					return;
				}
				// The count must be exactly six, so "12345" or "1234567" is rejected.
				if(et_six_number.getText().length()!=6){
					showToastShort("车架号后六位不足六位");
					return;
				}
				searchSelfDriverInfo();
			}
		});
		
	}

	@Override
	protected void initData() {
		showBackBtn();//返回按钮
		setTitle("输入机动车信息");
		// Prefills the current account's ID number and places the cursor at its end.
		et_Id_card.setText(Utility.getCurrentAccount(this).getContent().getCARD_NUMBER());
		et_Id_card.setSelection(Utility.getCurrentAccount(this).getContent().getCARD_NUMBER().length());
		showRightLeftDrawableBtn(R.drawable.account_bg, "账户", new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {	//账户
				// KEY_TYPE 2 is sent to ElecAccountActivity; its reply is handled under request
				// code 0 below.
				startActivityForResult(new Intent(CarInformationActivity.this,ElecAccountActivity.class).putExtra(ComParams.KEY_TYPE, 2), 0);
			}
		});
		arrowDown_ID.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The stored list can begin with a space, because saving appends " " plus the ID
				// to a possibly empty list. Trimming keeps split from producing an empty first
				// entry: " 110x" becomes ["110x"].
				final String ids = Utility.getStringFromMainSP(CarInformationActivity.this, ComParams.KEY_USERCARCARDID).trim();
				
				if(Utility.isNotNull(ids)){
					final String[] array = ids.split(" ");
					if(array.length>0){
						MenuItemAdapter ad=null;
						ad = new MenuItemAdapter(CarInformationActivity.this,array);
						Utility.MyshowMenuDown(CarInformationActivity.this, idcard_lay, 5, 0, ad, new AdapterView.OnItemClickListener() {

							@Override
							public void onItemClick(AdapterView<?> arg0,
									View arg1, int arg2, long arg3) {
								et_Id_card.setText(array[arg2]);
								// Reads the "plate,six" value saved for the chosen ID; index 0 is
								// the plate and index 1 is the frame digits.
								String car = Utility.getStringFromMainSP(CarInformationActivity.this, array[arg2]+",car");
								et_number_plate.setText(car.split(",")[0]);
								et_six_number.setText(car.split(",")[1]);
								Utility.pw.dismiss();
							}
						});
					}
				}
				
			}
		});
		
	}

	@Override
	public void onClick(View v) {
		
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The returned KEY_VALUE must hold three comma-separated parts in the order ID, plate,
		// frame digits, e.g. "A,B,C".
		if(requestCode == 0 && resultCode == RESULT_OK){
			String s = data.getStringExtra(ComParams.KEY_VALUE);
			String[] account = s.split(",");
			et_Id_card.setText(account[0]);
			et_number_plate.setText(account[1]);
			et_six_number.setText(account[2]);
		}
		
		super.onActivityResult(requestCode, resultCode, data);
	}
	/**
	 *  身份证件查询个人驾驶信息
	 */
	private void searchSelfDriverInfo() {
		// Sends the three form values as "zjhm", "hphm" and "clsbdh"; only errors raised while
		// building or submitting are caught.
		try {
			RequestBean requestBean = new RequestBean();
			LinkedHashMap<String, Object> requestDataMap = new LinkedHashMap<String, Object>();
			requestDataMap.put("zjhm", et_Id_card.getText().toString());
			requestDataMap.put("hphm", et_number_plate.getText().toString());
			requestDataMap.put("clsbdh", et_six_number.getText().toString());
			requestBean.setRequestDataMap(requestDataMap);
			requestBean.setContext(this);
			requestBean.setRequestUrl("searchSelfDriverInfo");
			requestBean.setParseClass(SearchSelfDriverInfoParserBean.class);

			serverDataManager.getDataFromServer(requestBean,
					new DataCallback<SearchSelfDriverInfoParserBean>() {
						
						@Override
						public void processData(SearchSelfDriverInfoParserBean parserObject,
								String dataTag, boolean isSuccess) {
							
							if(parserObject != null){
								if ("0".equals(parserObject.getErrorCode()) ){
									//保存身份证号码和车架号后六位及车牌号	
									String oldid = Utility.getStringFromMainSP(CarInformationActivity.this, ComParams.KEY_USERCARCARDID);
									String oldids = oldid.trim();
									// The append is skipped when Utility.hasEntry finds the ID
									// already in the list, so a repeated lookup does not add a
									// duplicate dropdown entry.
									if(!Utility.hasEntry(oldids, et_Id_card.getText().toString())){
										oldids = oldids.concat(" ").concat(et_Id_card.getText().toString());
										Utility.saveStringToMainSP(CarInformationActivity.this, ComParams.KEY_USERCARCARDID, oldids);
									}
									// Overwrites any earlier plate and frame digits for this ID,
									// so the dropdown refills the most recent pair.
									String car = et_number_plate.getText().toString().trim()+","+et_six_number.getText().toString();
									Utility.saveStringToMainSP(CarInformationActivity.this, et_Id_card.getText().toString().trim()+",car", car);
									// Kept globally so later screens, such as the violation
									// detail's "jdbh", can read the archives number.
									Utility.setInfoParserBean(parserObject);
									Intent intent = new Intent(CarInformationActivity.this,DriverInformationActivity.class);
									// "wherefrom" 2 tells DriverInformationActivity that it was
									// reached from this vehicle form.
									intent.putExtra("wherefrom", 2);
									intent.putExtra(SELFDRIVERINFO, parserObject);
									intent.putExtra(PLATE_NUMBER, et_number_plate.getText().toString());
									intent.putExtra(VEHICLE_CODE, et_six_number.getText().toString());
									startActivity(intent);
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
