/*
 * Lets the user enter a new phone number to bind and checks its format. It asks the server to
 * start the number change, and on success opens the verification screen with that number. When the
 * verification screen finishes with RESULT_OK, that result is passed back to this screen's caller
 * and this screen closes.
 */
package com.lornera.electricity.view.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.lornera.electricity.R;
import com.lornera.electricity.common.Utility;
import com.lornera.electricity.domain.GetVerifyCodeParserBean;
import com.lornera.elementlib.common.LogTool;
import com.lornera.elementlib.control.listener.DataCallback;
import com.lornera.elementlib.domain.RequestBean;
import com.umeng.analytics.MobclickAgent;

import java.util.LinkedHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 输入新绑定的手机号码
 *
 */
public class EnterPhoneNumActivity extends BaseActivity {
	
	/**
	 * The intent extra key that carries the new number to BindingMobilePhoneActivity.
	 */
	public static final String PHONENUM = "phonenum";
	
	private EditText et_new_phonenum = null;//输入新换的手机号
	private Button btn_submit = null;
	
	private String mPageName = "EnterPhoneNumActivity";

	@Override
	public void onClick(View v) {

	}

	@Override
	protected void initView() {
		setContentView(R.layout.activity_enter_phone_number);
		
		et_new_phonenum = (EditText) findViewById(R.id.et_new_phonenum);
		btn_submit = (Button) findViewById(R.id.btn_submit);
		
		btn_submit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The empty check comes first, so isMobileNum() only sees non-empty input.
				if (!Utility.isNotNull(et_new_phonenum.getText().toString())) {
					showToastShort("输入你要绑定的新手机号");
				} else if (!isMobileNum(et_new_phonenum.getText().toString())) {//简单验证下用户输入的手机号格式
					showToastShort("输入你正确的手机号");
				} else {
					getVerifyCode();
				}
			}
		});
	}

	@Override
	protected void initData() {
		showBackBtn();
		setTitle("更换绑定手机");
	}
	
	/**
	 * Calls "changeTelephone" with the typed number. Only error code "0" moves on to the
	 * verification screen, opened with request code 0. Other codes show the server's message, and
	 * a null response shows a server error.
	 */
	private void getVerifyCode() {
		try {
			RequestBean requestBean = new RequestBean();

			LinkedHashMap<String, Object> requestDataMap = new LinkedHashMap<String, Object>();
			requestDataMap.put("telephone", et_new_phonenum.getText().toString());

			requestBean.setRequestDataMap(requestDataMap);
			requestBean.setContext(this);// --set context
			requestBean.setRequestUrl("changeTelephone");// --set request url
			requestBean.setParseClass(GetVerifyCodeParserBean.class);// --set parse class
			serverDataManager.getDataFromServerHttpGet(requestBean,
					new DataCallback<GetVerifyCodeParserBean>() {
						@Override
						public void processData(GetVerifyCodeParserBean parserobject, String resultJson, boolean isCache) {
							if (parserobject != null) {
								if ("0".equals(parserobject.getErrorCode())) {
									
									Intent intent = new Intent(EnterPhoneNumActivity.this, BindingMobilePhoneActivity.class);
									intent.putExtra(PHONENUM, et_new_phonenum.getText().toString());
									
									startActivityForResult(intent, 0);
									
								} else {
									showToastShort(parserobject.getErrorMessage());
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
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// An OK result from the verification screen (request 0) is forwarded to this screen's
		// caller before it closes, so the caller learns the number was changed.
		switch (requestCode) {
		case 0:
			if (resultCode == RESULT_OK) {
				setResult(RESULT_OK);
				back();
			}
			break;

		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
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
	
	/**
	 * 验证是否为合法手机号码
	 */
	public static boolean isMobileNum(String mobiles) {
		// Matches 11 digits: 13 plus any digit, 15 plus any digit but 4, or 18 plus 0 or 5–9, then
		// 8 more digits. The commas inside the brackets are literal characters and do not separate
		// options. "13812345678" matches, while "15412345678" and "18112345678" do not.
		Pattern p = Pattern.compile("^((13[0-9])|(15[^4,\\D])|(18[0,5-9]))\\d{8}$");
		Matcher m = p.matcher(mobiles);
		return m.matches();
	}
}
