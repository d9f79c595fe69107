/*
 * Lets the user look up their driver record with an ID card number and a driver record number,
 * then opens the record screen. The ID field starts with the current account's card number and can
 * be filled from the account screen or from a dropdown of IDs saved by earlier successful
 * searches. The search button checks both fields before searchDriverInfo sends the request. On
 * success the ID is added to a space-separated list in shared preferences, and the record number
 * is saved under that ID, which is what the dropdown reads back.
 */
package com.lornera.electricity.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lornera.electricity.R;
import com.lornera.electricity.common.ComParams;
import com.lornera.electricity.common.IdcardUtil;
import com.lornera.electricity.common.Utility;
import com.lornera.electricity.control.adapter.MenuItemAdapter;
import com.lornera.electricity.domain.SearchDriverInfoParserBean;
import com.lornera.elementlib.common.LogTool;
import com.lornera.elementlib.control.listener.DataCallback;
import com.lornera.elementlib.domain.RequestBean;
import com.umeng.analytics.MobclickAgent;

import java.util.LinkedHashMap;

/**
 * 交警 查询
 * 
 */
public class TrafficLawActivity extends BaseActivity {

	/**
	 * Extra key under which the parsed driver record is passed to DriverInformationActivity.
	 */
	public static final String INFO = "info";// 传给DriverInformationActivity的驾档信息键
	private LinearLayout ID_lay;
	private EditText et_Id_card = null;
	private EditText et_driving_number = null;
	private LinearLayout arrowDown_ID;// 下拉图标
	private ImageView arrowDown_JD;// 下拉图标
	private EditText et_userName;
	private Button btn_search = null;
	private String mPageName = "TrafficLawActivity";

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_search:
			// Checks run in order: an empty ID stops with a toast, then IdcardUtil must accept the
			// ID, and only then is the record number checked, so the request never goes out with
			// either field empty.
			if (!Utility.isNotNull(et_Id_card.getText().toString())) {
				showToastShort("请输入身份证号");
			} else if (IdcardUtil.IdcardCheck(TrafficLawActivity.this,
					et_Id_card.getText().toString(), true)) {
				if (!Utility.isNotNull(et_driving_number.getText().toString())) {
					showToastShort("请输入驾档编号");
				} else {
					searchDriverInfo();
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void initView() {
		setContentView(R.layout.acticvity_traffic_law);
		et_Id_card = (EditText) findViewById(R.id.et_Id_card);
		et_driving_number = (EditText) findViewById(R.id.et_driving_number);
		arrowDown_ID = (LinearLayout) findViewById(R.id.arrowDown_ID);
		arrowDown_JD = (ImageView) findViewById(R.id.arrowDown_JD);
		ID_lay = (LinearLayout) findViewById(R.id.ID_lay);
		btn_search = (Button) findViewById(R.id.btn_search);
		btn_search.setOnClickListener(this);
		// 设置下拉监听
		arrowDown_ID.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The saved IDs are one space-separated string, trimmed first so a leading space
				// left by the first save does not yield an empty entry.
				String userStr = Utility.getStringFromMainSP(
						TrafficLawActivity.this, ComParams.KEY_USERCARDID)
						.trim();
				if (Utility.isNotNull(userStr)) {
					final String[] array = userStr.split(" ");
					if (array.length > 0) {
						// The dropdown is anchored under ID_lay at offset (5, 0), with one row per
						// saved ID.
						MenuItemAdapter ad = new MenuItemAdapter(
								TrafficLawActivity.this, array);
						Utility.MyshowMenuDown(TrafficLawActivity.this,
								ID_lay, 5, 0, ad,
								new AdapterView.OnItemClickListener() {

									@Override
									public void onItemClick(
											AdapterView<?> parent, View view,
											int position, long id) {
										et_Id_card.setText(array[position]);
										// The record number is read back from shared preferences,
										// where searchDriverInfo stored it using the ID itself as
										// the key.
										et_driving_number
												.setText(Utility
														.getStringFromMainSP(
																TrafficLawActivity.this,
																array[position]));
										// Utility.pw is the popup opened by MyshowMenuDown, so it
										// is closed once a row is picked.
										Utility.pw.dismiss();
									}
								});
					}
				}
			}
		});
		et_Id_card.setText(Utility
				.getCurrentAccount(TrafficLawActivity.this).getContent()
				.getCARD_NUMBER());
		// Puts the cursor after the pre-filled card number so typing continues from its end.
		et_Id_card.setSelection(Utility
				.getCurrentAccount(TrafficLawActivity.this).getContent()
				.getCARD_NUMBER().length());
	}

	@Override
	protected void initData() {
		showBackBtn();
		setTitle("已裁决违法记录缴纳罚款");
		showRightLeftDrawableBtn(R.drawable.account_bg, "账户",
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Request code 0 is the one onActivityResult handles to refill both
						// fields.
						startActivityForResult(new Intent(
								TrafficLawActivity.this,
								ElecAccountActivity.class).putExtra(
								ComParams.KEY_TYPE, 0), 0);
					}
				});

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case 0:
				// The returned value is comma-separated, and fields 1 and 2 are the ID and the
				// record number, so it needs at least three fields; "x,110101,A123" fills the
				// fields with 110101 and A123.
				String[] array = data.getStringExtra(ComParams.KEY_VALUE).split(
						",");
				et_Id_card.setText(array[1]);
				et_driving_number.setText(array[2]);
				break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 查询驾档信息
	 */
	private void searchDriverInfo() {
		try {
			RequestBean bean = new RequestBean();
			// A LinkedHashMap keeps the record number ahead of the ID number in the request.
			LinkedHashMap<String, Object> map = new LinkedHashMap<String, Object>();
			map.put("jdbh", et_driving_number.getText().toString());// 驾档编号
			map.put("zjhm", et_Id_card.getText().toString());// 证件号码
			bean.setRequestDataMap(map);

			bean.setContext(this);
			bean.setRequestUrl("searchDriverInfo");
			bean.setParseClass(SearchDriverInfoParserBean.class);

			serverDataManager.getDataFromServer(bean,
					new DataCallback<SearchDriverInfoParserBean>() {

						@Override
						public void processData(
								SearchDriverInfoParserBean parserobject,
								String extra, boolean flag) {
							if (parserobject != null) {
								// The error code "0" means success; any other code shows the
								// server's own message.
								if ("0".equals(parserobject.getErrorCode())) {
									String str = Utility.getStringFromMainSP(
											TrafficLawActivity.this,
											ComParams.KEY_USERCARDID).trim();
									// This is a substring test on the whole stored string, so an
									// ID is appended only if its text is not already found there.
									// Starting from "", saving C gives " C", which reads back as
									// "C" after trimming; then saving D gives "C D".
									if (!str.contains(et_Id_card.getText()
											.toString())) {
										str = str
												.concat(" ")
												.concat(et_Id_card.getText()
														.toString());
										Utility.saveStringToMainSP(
												TrafficLawActivity.this,
												ComParams.KEY_USERCARDID, str);
									}
									// Maps the trimmed ID to the trimmed record number, and the ID
									// dropdown reads this entry back when a saved ID is picked.
									Utility.saveStringToMainSP(
											TrafficLawActivity.this, et_Id_card
													.getText().toString()
													.trim(), et_driving_number
													.getText().toString()
													.trim());
									// The record is both stored in Utility and sent as an extra,
									// with "wherefrom" set to 1 for the next screen.
									Utility.setDriverInfoParserBean(parserobject);
									Intent intent = new Intent(
											TrafficLawActivity.this,
											DriverInformationActivity.class);
									intent.putExtra("wherefrom", 1);
									intent.putExtra(INFO, parserobject);
									startActivity(intent);
								} else {
									showToastShort(parserobject
											.getErrorMessage());
								}
							} else {
								showToastShort("服务器出错");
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
		// Page start and end calls are paired with onPause so the analytics time spent on this
		// screen.
		MobclickAgent.onPageStart(mPageName); // 统计页面
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(mPageName);
		MobclickAgent.onPause(this);
	}
}
