/*
 * Account management screen that shows the cached current account's name, ID number, phone and
 * email from Utility.getCurrentAccount. Phone and email buttons open edit screens for a result,
 * and another button opens password change. Logout clears the cached account. After a phone or
 * email edit succeeds, doLogin logs in again with the credentials stored in the main shared
 * preferences, replaces the cached account and reruns initData so the texts show the new values.
 */
package com.lornera.electricity.view.activity;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import com.lornera.electricity.R;
import com.lornera.electricity.common.Utility;
import com.lornera.electricity.domain.AccountParserBean;
import com.lornera.elementlib.common.LogTool;
import com.lornera.elementlib.control.listener.DataCallback;
import com.lornera.elementlib.domain.RequestBean;
import com.umeng.analytics.MobclickAgent;

import java.util.LinkedHashMap;

/**
 * 类描述：账户管理
 * 
 */
public class AccountActivity extends BaseActivity {

	private TextView tv_name;
	private TextView tv_id_number;

	private Button btn_phonenum;
	private Button btn_email;
	private Button btn_change_password;
	private Button logoutBtn;// 退出登录
	private String mPageName = "AccountActivity";

	@Override
	protected void initView() {
		setContentView(R.layout.activity_account);
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_id_number = (TextView) findViewById(R.id.tv_id_number);
		 btn_phonenum = (Button) findViewById(R.id.btn_phonenum);
		 btn_email=(Button) findViewById(R.id.btn_email);
		 btn_change_password=(Button) findViewById(R.id.btn_change_password);
		logoutBtn = (Button) findViewById(R.id.account_logout);
		
		// The phone edit uses request code 1 and the email edit uses 0; onActivityResult handles
		// both the same way.
		btn_phonenum.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startActivityForResult(new Intent(AccountActivity.this,
						EnterPhoneNumActivity.class), 1);
			}
		});
		btn_email.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startActivityForResult(new Intent(AccountActivity.this, ModifyEmailActivity.class), 0);
			}
		});
		btn_change_password.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startActivity(new Intent(AccountActivity.this, ChangePasswordActivity.class));
			}
		});
		/**
		 * 退出登录
		 */
		logoutBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Only the cached current account is cleared here; the username and password that
				// doLogin reads from shared preferences are not touched.
				Utility.setCurrentAccount(AccountActivity.this, null);
				back();
			}
		});
	}

	@Override
	protected void initData() {
		setTitle("账户管理");
		showBackBtn();
		// Each field calls getCurrentAccount again and expects a non-null account with content. An
		// empty name or ID hides that row, while an empty phone or email keeps the button with
		// just its label so it stays tappable.
		if (Utility.isNotNull(Utility.getCurrentAccount(this).getContent()
				.getNAME())) {
			tv_name.setText("姓   名："
					+ Utility.getCurrentAccount(this).getContent().getNAME());
		} else {
			tv_name.setVisibility(View.GONE);
		}
		if (Utility.isNotNull(Utility.getCurrentAccount(this).getContent()
				.getCARD_NUMBER())) {
			tv_id_number.setText("身份证号："
					+ Utility.getCurrentAccount(this).getContent()
							.getCARD_NUMBER());
		} else {
			tv_id_number.setVisibility(View.GONE);
		}
		if (Utility.isNotNull(Utility.getCurrentAccount(this).getContent()
				.getTELEPHONE())) {
			btn_phonenum.setText("手机号码："
					+ Utility.getCurrentAccount(this).getContent()
							.getTELEPHONE());
		} else {
			btn_phonenum.setText("手机号码：");
		}
		if (Utility.isNotNull(Utility.getCurrentAccount(this).getContent()
				.getEMAIL())) {
			btn_email.setText("邮箱地址："
					+ Utility.getCurrentAccount(this).getContent()
							.getEMAIL());
		} else {
			btn_email.setText("邮箱地址：");
		}

	}

	@Override
	public void onClick(View v) {

	}

	/**
	 * 修改邮箱或手机号码成功后重新登录以刷新账户信息
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Either successful edit triggers a fresh login, because the cached account still holds
		// the old phone or email.
		if (requestCode == 0 && resultCode == RESULT_OK) {
			doLogin();
		}
		if (requestCode == 1 && resultCode == RESULT_OK ) {
			doLogin();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * 登录
	 */
	private void doLogin() {
		try {
			RequestBean bean = new RequestBean();
			LinkedHashMap<String, Object> map = new LinkedHashMap<String, Object>();
			// Credentials come from the main shared preferences under SP_MAIN_USERNAME and
			// SP_MAIN_PASSWORD and are sent as "telephone" and "password".
			map.put("telephone",
					Utility.getStringFromMainSP(this, "SP_MAIN_USERNAME"));
			map.put("password",
					Utility.getStringFromMainSP(this, "SP_MAIN_PASSWORD"));
			bean.setRequestDataMap(map);
			bean.setContext(this);
			bean.setRequestUrl("login");
			bean.setParseClass(AccountParserBean.class);
			// Login goes through serverDataManagerhttps, while AddEleAccountActivity posts with
			// serverDataManager.
			serverDataManagerhttps.getDataFromServer(bean,
					new DataCallback<AccountParserBean>() {

						@Override
						public void processData(AccountParserBean paserObject,
								String resultString, boolean hasData) {
							if (paserObject != null) {
								// Error code "0" means success: the new account replaces the
								// cached one and initData redraws the screen, also setting the
								// title and back button again.
								if ("0".equals(paserObject.getErrorCode())) {
									Utility.setCurrentAccount(
											AccountActivity.this, paserObject);
									initData();
								} else {
									showToastShort(paserObject.getErrorMessage());
								}
							} else {
								// A null parse result gets a generic server error toast.
								showToastShort("服务器错误");
							}
						}
					}, false);
		} catch (Exception e) {
			// Exceptions while building or sending the request are only logged, so the screen
			// keeps the old values.
			LogTool.e(TAG, e);
		}
	}
	
	
	@Override
	public void onResume() {
		super.onResume();
		// Analytics page and session tracking, paired with onPause.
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
