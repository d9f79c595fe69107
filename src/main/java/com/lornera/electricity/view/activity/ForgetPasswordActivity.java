/*
 * Password reset screen. One button asks for an SMS code for the entered phone; submit validates
 * phone, code and new password, then posts them to findPassword. The callback closes the screen
 * with RESULT_OK when the error code is 0 and otherwise shows the server message. onResume and
 * onPause report page timing to analytics.
 */
package com.lornera.electricity.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.lornera.electricity.R;
import com.lornera.electricity.common.Utility;
import com.lornera.electricity.domain.FindPasswordBean;
import com.lornera.elementlib.common.LogTool;
import com.lornera.elementlib.control.listener.DataCallback;
import com.lornera.elementlib.domain.RequestBean;
import com.umeng.analytics.MobclickAgent;

import java.util.LinkedHashMap;

/**
 * 找回密码：手机号 + 短信验证码 + 新密码
 */
public class ForgetPasswordActivity extends BaseActivity {

	private EditText et_phonenum = null;
	private EditText et_verification_code = null;
	private Button btn_get_verification_code = null;
	private EditText et_new_password = null;
	private Button btn_submit = null;
	private String mPageName = "ForgetPasswordActivity";

	@Override
	protected void initView() {
		setContentView(R.layout.activity_forget_password);
		et_phonenum = (EditText) findViewById(R.id.et_phonenum);
		et_verification_code = (EditText) findViewById(R.id.et_verification_code);
		btn_get_verification_code = (Button) findViewById(R.id.btn_get_verification_code);
		et_new_password = (EditText) findViewById(R.id.et_new_password);
		btn_submit = (Button) findViewById(R.id.btn_submit);
		btn_get_verification_code.setOnClickListener(this);
		btn_submit.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		showBackBtn();
		setTitle("找回密码");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_get_verification_code:
			// The same field text is read for validation and for the request; an invalid phone
			// sends nothing.
			if (validatePhone(et_phonenum.getText().toString())) {
				getVerifyCode(et_phonenum.getText().toString());
			}
			break;
		case R.id.btn_submit:
			if (validate()) {
				findPassword();
			}
			break;
		}
	}

	/**
	 * Checks phone, code and password in order and returns on the first failure, so only one toast
	 * shows. Password length is counted in characters and must be 6 to 20 inclusive: 5 fails, 6
	 * and 20 pass, 21 fails.
	 */
	private boolean validate() {
		if (!validatePhone(et_phonenum.getText().toString())) {
			return false;
		}
		if (Utility.isNull(et_verification_code.getText().toString())) {
			showToastShort("请输入验证码");
			return false;
		}
		if (Utility.isNull(et_new_password.getText().toString())) {
			showToastShort("请输入新密码");
			return false;
		} else if (et_new_password.getText().toString().length() < 6) {
			showToastShort("密码至少为6位");
			return false;
		} else if (et_new_password.getText().toString().length() > 20) {
			showToastShort("密码不能超过为20位");
			return false;
		}
		return true;
	}

	private void findPassword() {
		try {
			RequestBean requestBean = new RequestBean();
			// LinkedHashMap keeps the parameters in insertion order: telephone, verifyCode,
			// newPassword.
			LinkedHashMap<String, Object> map = new LinkedHashMap<String, Object>();
			map.put("telephone", et_phonenum.getText().toString());
			map.put("verifyCode", et_verification_code.getText().toString());
			map.put("newPassword", et_new_password.getText().toString());
			requestBean.setRequestDataMap(map);
			requestBean.setContext(this);
			requestBean.setRequestUrl("findPassword");
			// Sets the class the response is parsed into, which the callback then receives as
			// paserObject.
			requestBean.setParseClass(FindPasswordBean.class);

			serverDataManagerhttps.getDataFromServer(requestBean,
					new DataCallback<FindPasswordBean>() {

						@Override
						public void processData(FindPasswordBean paserObject,
								String resultString, boolean isLoadedFromCache) {
							// A null parse result is shown as a generic server error.
							if (paserObject != null) {
								// The literal sits on the left, so a null error code simply counts
								// as failure.
								if ("0".equals(paserObject.getErrorCode())) {
									showToastShort("密码已重置，请用新密码登录");
									// RESULT_OK tells the caller the reset succeeded; finish then
									// returns to it.
									setResult(RESULT_OK);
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
			// Exceptions while building or sending the request are only logged; the user sees no
			// message.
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
