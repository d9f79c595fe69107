/*
 * Collects registration data (phone, SMS code, password twice, name, ID number and email) and
 * submits it only after validate accepts every field. The code button checks just the phone before
 * asking for a code. The register button runs validate, then register posts the values through
 * serverDataManagerhttps. A "0" error code sets RESULT_OK and finishes so the caller can move on
 * to login, while other codes show the server message.
 */
package com.lornera.electricity.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.lornera.electricity.R;
import com.lornera.electricity.common.IdcardUtil;
import com.lornera.electricity.common.Utility;
import com.lornera.electricity.domain.RegisterParserBean;
import com.lornera.elementlib.common.LogTool;
import com.lornera.elementlib.control.listener.DataCallback;
import com.lornera.elementlib.domain.RequestBean;
import com.umeng.analytics.MobclickAgent;

import java.util.LinkedHashMap;

/**
 * 用户注册：手机号、短信验证码、密码、姓名、身份证号、邮箱
 */
public class RegisterActivity extends BaseActivity {

	private EditText et_phonenum = null;
	private EditText et_verification_code = null;
	private Button btn_get_verification_code = null;
	private EditText et_password = null;
	private EditText et_confirm_password = null;
	private EditText et_name = null;
	private EditText et_id_number = null;
	private EditText et_email = null;
	private Button btn_register = null;
	private String mPageName = "RegisterActivity";

	@Override
	protected void initView() {
		setContentView(R.layout.activity_register);
		et_phonenum = (EditText) findViewById(R.id.et_phonenum);
		et_verification_code = (EditText) findViewById(R.id.et_verification_code);
		btn_get_verification_code = (Button) findViewById(R.id.btn_get_verification_code);
		et_password = (EditText) findViewById(R.id.et_password);
		et_confirm_password = (EditText) findViewById(R.id.et_confirm_password);
		et_name = (EditText) findViewById(R.id.et_name);
		et_id_number = (EditText) findViewById(R.id.et_id_number);
		et_email = (EditText) findViewById(R.id.et_email);
		btn_register = (Button) findViewById(R.id.btn_register);
		btn_get_verification_code.setOnClickListener(this);
		btn_register.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		showBackBtn();
		setTitle("用户注册");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_get_verification_code:
			if (validatePhone(et_phonenum.getText().toString())) {
				getVerifyCode(et_phonenum.getText().toString());
			}
			break;
		case R.id.btn_register:
			if (validate()) {
				register();
			}
			break;
		}
	}

	/**
	 * Checks run in screen order and return at the first failure, so one tap gives at most one
	 * message; this method shows no toast of its own for the phone and ID-card checks.
	 */
	private boolean validate() { // 验证逻辑
		if (!validatePhone(et_phonenum.getText().toString())) {
			return false;
		}
		if (Utility.isNull(et_verification_code.getText().toString())) {
			showToastShort("请输入验证码");
			return false;
		}
		// The password is not trimmed, so leading or trailing spaces count toward its length and
		// must match the confirmation exactly.
		String password = et_password.getText().toString();
		if (Utility.isNull(password)) {
			showToastShort("请输入密码");
			return false;
		} else if (password.length() < 6) {
			showToastShort("密码至少为6位");
			return false;
		} else if (password.length() > 20) {
			showToastShort("密码不能超过为20位");
			return false;
		} else if (!Utility.isPassword(password)) {
			showToastShort("密码须同时包含字母和数字");
			return false;
		} else if (!password.equals(et_confirm_password.getText().toString())) {
			showToastShort("两次输入的密码不一致");
			return false;
		}
		// The name only needs some non-blank text, and the trimmed value is what register sends.
		if (Utility.isNull(et_name.getText().toString().trim())) {
			showToastShort("请输入姓名");
			return false;
		}
		if (!IdcardUtil.IdcardCheck(this, et_id_number.getText().toString(), true)) {
			return false;
		}
		// The email check runs on the trimmed text, which matches what register sends.
		if (!Utility.isEmail(et_email.getText().toString().trim())) {
			showToastShort("邮箱格式错误");
			return false;
		}
		return true;
	}

	/**
	 * 获取短信验证码，返回的会话ID随后续的注册请求一起发送
	 */

	private void register() {
		// Builds the request from the values validate accepted: phone, password and SMS code as
		// typed, and name, ID number and email trimmed.
		try {
			RequestBean requestBean = new RequestBean();
			LinkedHashMap<String, Object> map = new LinkedHashMap<String, Object>();
			map.put("telephone", et_phonenum.getText().toString());
			map.put("password", et_password.getText().toString());
			map.put("name", et_name.getText().toString().trim());
			map.put("cardNumber", et_id_number.getText().toString().trim());
			map.put("email", et_email.getText().toString().trim());
			map.put("verifyCode", et_verification_code.getText().toString());
			requestBean.setRequestDataMap(map);
			requestBean.setContext(this);
			requestBean.setRequestUrl("register");
			requestBean.setParseClass(RegisterParserBean.class);

			// false marks a foreground call, so a progress indicator can show while registering.
			serverDataManagerhttps.getDataFromServer(requestBean,
					new DataCallback<RegisterParserBean>() {

						@Override
						public void processData(RegisterParserBean paserObject,
								String resultString, boolean isLoadedFromCache) {
							// A null object means the request, the HTTP status or the JSON parse
							// failed.
							if (paserObject != null) {
								if ("0".equals(paserObject.getErrorCode())) {
									showToastShort("注册成功，请登录");
									setResult(RESULT_OK);
									// finish() is called directly, so any back() override is not
									// run on success.
									finish();
								} else {
									showToastShort(paserObject.getErrorMessage());
								}
							} else {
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
