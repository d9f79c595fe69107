/*
 * Form for linking an account of the type given by the KEY_TYPE extra (0, 1, 2, 6, 7 or 8).
 * initData inflates that type's layout into content_lay and binds only that layout's fields, so
 * the other EditText fields stay null. The done button runs validate, which checks the bound
 * fields, and then commit, which picks the endpoint and parameter names by the same type and posts
 * them. When the server answers with error code "0", the screen sets RESULT_OK and closes.
 */
package com.lornera.electricity.view.activity;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lornera.electricity.R;
import com.lornera.electricity.common.ComParams;
import com.lornera.electricity.common.Utility;
import com.lornera.elementlib.common.LogTool;
import com.lornera.elementlib.control.listener.DataCallback;
import com.lornera.elementlib.domain.ElementParserBean;
import com.lornera.elementlib.domain.RequestBean;
import com.umeng.analytics.MobclickAgent;

import java.util.LinkedHashMap;

/**
 * 添加电子账户
 * 
 */
public class AddEleAccountActivity extends BaseActivity {

	private LinearLayout content_lay;
	private TextView tv_vehicle_type;
	private EditText driverNum;// 驾驶本编号
	private EditText nameET;// 姓名
	private EditText cardNum;// 身份证号码
	private EditText numET;// 用户号
	private EditText customerNumET;// 客户号
	private EditText add_ele_account_jdbh;
	private Button btn_next;
	/**
	 * Set once in initData, -1 when the key is missing from the extras. Values other than the six
	 * listed types inflate no form.
	 */
	private int from;// 账户类型，决定显示的表单和提交的接口
	private EditText et_Id_card;// 添加户主身份证号
	private EditText et_number_plate;// 添加户主号码
	private EditText et_six_number;// 车架号后六位
	private EditText ed_name;
	private String mPageName = "AddEleAccountActivity";

	@Override
	protected void initView() {
		setContentView(R.layout.activity_add_ele_account);
		content_lay = (LinearLayout) findViewById(R.id.content_lay);
	}

	@Override
	protected void initData() {
		showBackBtn();
		setTitle("添加账户");
		from = getIntent().getExtras().getInt(ComParams.KEY_TYPE, -1);
		showRightBtn("   完 成   ", new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (validate()) {
					// The parser class is passed by name, and commit resolves it with
					// Class.forName.
					commit(from, ElementParserBean.class.getName());
				}
			}
		});
		// Clearing first means a repeated initData replaces the form instead of stacking a second
		// copy.
		content_lay.removeAllViews();
		View view;
		switch (from) {
		case 0: // 0:新装上线
			// Layout ids are resolved per inflated view, so add_ele_account_num is the ID card
			// field here but the user number field in type 1.
			view = View.inflate(this, R.layout.traffic_add, null);
			cardNum = (EditText) view.findViewById(R.id.add_ele_account_num);
			nameET = (EditText) view.findViewById(R.id.add_ele_account_name);
			driverNum = (EditText) view.findViewById(R.id.add_ele_account_jd);
			content_lay.addView(view);
			break;
		case 1: // 1.添加用户编号 adduser.xml
			view = View.inflate(this, R.layout.adduser, null);
			numET = (EditText) view.findViewById(R.id.add_ele_account_num);
			content_lay.addView(view);
			break;
		case 2: // 2.添加户主 selfielage_add
			view = View.inflate(this, R.layout.selfielage_add, null);
			et_Id_card = (EditText) view.findViewById(R.id.et_Id_card);
			et_number_plate = (EditText) view.findViewById(R.id.et_number_plate);
			// The name field goes into nameET so the name check in validate and commit's userName
			// both read it.
			nameET = (EditText) view.findViewById(R.id.ed_name);
			et_six_number = (EditText) view.findViewById(R.id.et_six_number);
			content_lay.addView(view);
			break;
		// Types 6, 7 and 8 all bind add_ele_account_customer_num to customerNumET, which means a
		// customer number, a phone number and a mobile number respectively.
		case 6: // 添加电视账户 tv_add
			view = View.inflate(this, R.layout.tv_add, null);
			customerNumET = (EditText) view
					.findViewById(R.id.add_ele_account_customer_num);
			content_lay.addView(view);

			break;
		case 7: // 添加电话账户
			view = View.inflate(this, R.layout.mobile_add, null);
			customerNumET = (EditText) view
					.findViewById(R.id.add_ele_account_customer_num);
			content_lay.addView(view);
			break;
		case 8:// 添加信用卡账户
			view = View.inflate(this, R.layout.card_add, null);
			customerNumET = (EditText) view
					.findViewById(R.id.add_ele_account_customer_num);
			numET = (EditText) view.findViewById(R.id.add_ele_account_num);
			content_lay.addView(view);
			break;
		}
	}

	@Override
	public void onClick(View v) {

	}

	/**
	 * 验证参数是否填写正确
	 * 
	 * @return
	 */
	private boolean validate() {
		boolean result = false;
		// Types 6, 7 and 8 have their own branches. The other types fall to a null-guarded chain,
		// so only fields present in the inflated form are checked, and the toast for the first
		// empty one is shown.
		if (from == 6) {
			if (Utility.isNull(customerNumET.getText().toString().trim())) {
				showToastShort("请输入客户编号");

			} else {
				result = true;
			}
		} else if (from == 7) {
			// A number passes when it is exactly 11 characters long and either starts with 022 or
			// passes Utility.isMobileNO; e.g. 02212345678 passes but 0221234567 fails on length.
			// The empty check trims, while the prefix and length checks use the untrimmed text.
			if (Utility.isNull(customerNumET.getText().toString().trim())) {
				showToastShort("请输入电话号码");
			} else if ((customerNumET.getText().toString().startsWith("022")||Utility.isMobileNO(customerNumET.getText().toString()))&&customerNumET.getText()
					.length() == 11) {
				result = true;
			} else {
				showToastShort("电话号码格式不正确！");
			}
		} else if (from == 8) {
			// The card number is checked first, then the mobile number for being non-empty, then
			// for exactly 11 trimmed characters; digits are not checked.
			if (Utility.isNull(numET.getText().toString().trim())) {
				showToastShort("请输入信用卡号");
			} else if (Utility.isNull(customerNumET.getText().toString().trim())) {
				showToastShort("请输入手机号码");

			} else if (customerNumET.getText().toString().trim().length() != 11) {
				showToastShort("手机号码格式错误");
			} else {
				result = true;
			}
		} else {
			if (from == 0) {

			}
			// For type 1 only numET is bound. For type 0 the checks run on driverNum then nameET,
			// and for type 2 on nameET, ID card, plate and the last six frame digits.
			if (numET != null && Utility.isNull(numET.getText().toString().trim())) {
				showToastShort("请输入用户编号");
			} else if (driverNum != null
					&& Utility.isNull(driverNum.getText().toString().trim())) {
				showToastShort("请输入驾驶人");
			} else if (nameET != null
					&& Utility.isNull(nameET.getText().toString().trim())) {

				showToastShort("请输入用户名称");
			}
			else if (et_Id_card != null
					&& Utility.isNull(et_Id_card.getText().toString().trim())) {
				showToastShort("请输入身份证明号码");
			} else if (et_number_plate != null
					&& Utility.isNull(et_number_plate.getText().toString()
							.trim())) {
				showToastShort("请输入号牌号码");
			} else if (et_six_number != null
					&& Utility.isNull(et_six_number.getText().toString().trim())) {
				showToastShort("请输入车架号后六位");
			} else {
				result = true;
			}
		}
		return result;
	}

	/**
	 * 提交请求
	 * 
	 * @param type 账户类型
	 * @param className 解析类名
	 */
	private void commit(final int type, final String className) {
		try {
			RequestBean bean = new RequestBean();
			LinkedHashMap<String, Object> map = new LinkedHashMap<String, Object>();
			String RequestUrl = "";
			// On success the screen closes, and the server's message is toasted either way. A null
			// parse result shows nothing.
			DataCallback<ElementParserBean> callBack = new DataCallback<ElementParserBean>() {

				@Override
				public void processData(ElementParserBean paserObject,
						String resultString, boolean hasData) {
					if (paserObject != null) {
						if ("0".equals(paserObject.getErrorCode())) {
							setResult(RESULT_OK);
							back();
						}
						showToastShort(paserObject.getErrorMessage());
					}
				}
			};
			// Every type sends the current account's USER_ID as userId, followed by its own fields
			// under the key names its endpoint expects.
			switch (type) {
			case 0:
				RequestUrl = "addAccountOnlineInfo";
				map.put("userId", Utility.getCurrentAccount(this).getContent()
						.getUSER_ID());
				// The name is sent untrimmed here, while every other field in commit is trimmed.
				map.put("userName", nameET.getText().toString());
				map.put("cardNum", cardNum.getText().toString().trim());
				map.put("driverNum", driverNum.getText().toString().trim());
				break;
			case 1:
				RequestUrl = "addAccountInfo";
				map.put("userId", Utility.getCurrentAccount(this).getContent()
						.getUSER_ID());
				map.put("userNum", numET.getText().toString().trim());
				break;
			case 2:
				RequestUrl = "addAccountSelfRulingInfo";
				map.put("userId", Utility.getCurrentAccount(this).getContent()
						.getUSER_ID());
				map.put("userName", nameET.getText().toString().trim());
				map.put("cardNum", et_Id_card.getText().toString().trim());
				map.put("hphm", et_number_plate.getText().toString().trim());
				map.put("clsbdh", et_six_number.getText().toString().trim());
				break;
			case 6:
				RequestUrl = "addTVAccountInfo";
				map.put("userId", Utility.getCurrentAccount(this).getContent()
						.getUSER_ID());
				map.put("userNumber", customerNumET.getText().toString().trim());
				break;
			case 7:
				RequestUrl = "addTELAccountInfo";
				map.put("userId", Utility.getCurrentAccount(this).getContent()
						.getUSER_ID());
				map.put("telephone", customerNumET.getText().toString().trim());
				break;
			case 8:
				RequestUrl = "addCardAccountInfo";
				map.put("userId", Utility.getCurrentAccount(this).getContent()
						.getUSER_ID());
				map.put("telephone", customerNumET.getText().toString().trim());
				map.put("cardNumber", numET.getText().toString().trim());
				break;
			}

			// LinkedHashMap keeps the parameters in the order they were put.
			bean.setRequestDataMap(map);
			bean.setContext(this);
			bean.setRequestUrl(RequestUrl);
			// A class name that cannot be resolved throws here and is caught and logged below, so
			// nothing is sent.
			bean.setParseClass(Class.forName(className));
			serverDataManager.getDataFromServer(bean, callBack, false);
		} catch (Exception e) {
			LogTool.e(TAG, e);
		}
	}
	
	@Override
	public void onResume() {
		// Analytics page and session tracking, paired with onPause.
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
