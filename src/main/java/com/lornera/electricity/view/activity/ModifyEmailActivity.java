/*
 * Lets the signed-in user change the account email. initView wires the layout and submit button,
 * initData pre-fills the field with the stored email, and a submit click checks the trimmed text
 * before modifyEmail posts it with the user ID. On a "0" error code the activity sets RESULT_OK
 * and closes through back(), so the caller learns of the change. Any other outcome shows a toast
 * and keeps the screen open. Page start and end are reported to the analytics agent in onResume
 * and onPause.
 */
package com.lornera.electricity.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.lornera.electricity.R;
import com.lornera.electricity.common.Utility;
import com.lornera.elementlib.common.LogTool;
import com.lornera.elementlib.control.listener.DataCallback;
import com.lornera.elementlib.domain.ElementParserBean;
import com.lornera.elementlib.domain.RequestBean;
import com.umeng.analytics.MobclickAgent;

import java.util.LinkedHashMap;

/**
 * 修改邮箱，成功后返回RESULT_OK，由账户管理重新登录刷新账户信息
 */
public class ModifyEmailActivity extends BaseActivity {

	private EditText et_email = null;
	private Button btn_submit = null;
	private String mPageName = "ModifyEmailActivity";

	@Override
	protected void initView() {
		setContentView(R.layout.activity_modify_email);
		et_email = (EditText) findViewById(R.id.et_email);
		btn_submit = (Button) findViewById(R.id.btn_submit);
		btn_submit.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		showBackBtn();
		setTitle("修改邮箱");
		String email = Utility.getCurrentAccount(this).getContent().getEMAIL();
		if (Utility.isNotNull(email)) {
			et_email.setText(email);
			// Puts the cursor after the pre-filled text, e.g. at 15 for a 15-character address, so
			// editing starts at the end.
			et_email.setSelection(email.length());
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_submit:
			// Validation uses the trimmed text, which is the same value modifyEmail sends.
			if (!Utility.isEmail(et_email.getText().toString().trim())) {
				showToastShort("邮箱格式错误");
				return;
			}
			modifyEmail();
			break;
		}
	}

	private void modifyEmail() {
		try {
			RequestBean bean = new RequestBean();
			LinkedHashMap<String, Object> map = new LinkedHashMap<String, Object>();
			map.put("userId", Utility.getCurrentAccount(this).getContent().getUSER_ID());
			map.put("email", et_email.getText().toString().trim());
			bean.setRequestDataMap(map);
			bean.setContext(this);
			bean.setRequestUrl("modifyEmail");
			bean.setParseClass(ElementParserBean.class);
			// false marks a foreground request, so the manager's progress listener, if one is set,
			// is shown during the call.
			serverDataManager.getDataFromServer(bean,
					new DataCallback<ElementParserBean>() {
						@Override
						public void processData(ElementParserBean parserobject,
								String arg1, boolean arg2) {
							// A null object arrives when the network call, the HTTP status or the
							// JSON parse failed.
							if (parserobject != null) {
								if ("0".equals(parserobject.getErrorCode())) {
									showToastShort("邮箱修改成功");
									setResult(RESULT_OK);
									back();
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
