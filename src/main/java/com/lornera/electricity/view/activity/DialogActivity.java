/*
 * Dialog-styled screen that clears the current account as soon as its view is built and offers
 * cancel or log in again. Cancel clears the account again and closes. Log in reads the saved
 * username and password from main shared preferences and sends them to the "login" endpoint
 * through serverDataManagerhttps. On success it stores the returned account and the credentials
 * and returns RESULT_OK. It then either just closes or first starts StartActivity, depending on
 * the KEY_ISRUNNING extra.
 */
package com.lornera.electricity.view.activity;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.lornera.electricity.R;
import com.lornera.electricity.common.ComParams;
import com.lornera.electricity.common.Utility;
import com.lornera.electricity.domain.AccountParserBean;
import com.lornera.elementlib.common.LogTool;
import com.lornera.elementlib.control.listener.DataCallback;
import com.lornera.elementlib.domain.RequestBean;

import java.util.LinkedHashMap;

public class DialogActivity extends BaseActivity {
	private static String TAG = "NetUtil";
	private TextView canle_btn;
	private TextView gologin_btn;
	/**
	 * Copied from the KEY_ISRUNNING extra; false when the extra is absent, which sends a
	 * successful login on to StartActivity.
	 */
	private boolean isrun;
	@Override
	protected void onResume() {
		super.onResume();
	}
	@Override
	public void onClick(View v) {
		
	}

	@Override
	protected void initView() {
		// The theme must be set before setContentView so the Transparent style applies to the
		// inflated layout.
		setTheme(R.style.Transparent);
		setContentView(R.layout.login_outline);
		Window window = getWindow();
		// Full width, content height and centred, so the layout sits in the middle of the screen
		// like a dialog.
		window.setLayout(android.view.WindowManager.LayoutParams.FILL_PARENT,
				android.view.WindowManager.LayoutParams.WRAP_CONTENT);
		window.setGravity(Gravity.CENTER);
		
		canle_btn = (TextView) findViewById(R.id.canle_btn);
		gologin_btn = (TextView) findViewById(R.id.gologin_btn);
		isrun=getIntent().getBooleanExtra(ComParams.KEY_ISRUNNING, false);
		
		/******注销当前用户***********/
		Utility.setCurrentAccount(this, null);
		
		canle_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Utility.setCurrentAccount(DialogActivity.this, null);
				back();
			}
		});

		gologin_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				final String username = Utility.getStringFromMainSP(DialogActivity.this,
                        "SP_MAIN_USERNAME");
				final String psw=Utility.getStringFromMainSP(DialogActivity.this, 
						"SP_MAIN_PASSWORD");
				// Reuses the credentials saved by an earlier successful login under the same two
				// keys.
				doLogin(username, psw);
			}
		});


	}
	
	private void doLogin(final String username,final String psw) {
		try {
			RequestBean reqBean = new RequestBean();
			LinkedHashMap<String, Object> map = new LinkedHashMap<String, Object>();
			map.put("telephone", username);
			map.put("password", psw);
			map.put("deviceName", Utility.getAndroidId(this));
			// deviceType is always sent as 2, with the device id and app version name.
			map.put("deviceType", 2);
			map.put("sysVersion", Utility.getCurrentVersionName(this));
			reqBean.setRequestDataMap(map);
			reqBean.setContext(this);
			reqBean.setRequestUrl("login");
			reqBean.setParseClass(AccountParserBean.class);
			// Unlike the other screens, this request goes through serverDataManagerhttps.
			serverDataManagerhttps.getDataFromServer(reqBean,
					new DataCallback<AccountParserBean>() {
						@Override
						public void processData(AccountParserBean parserObject,
								String json, boolean isJson) {
							if (parserObject != null) {
								if ("0".equals(parserObject.getErrorCode())) {
									// Set before anything else so the caller receives RESULT_OK in
									// both branches below.
									setResult(RESULT_OK);
									// 存入当前用户
									Utility.setCurrentAccount(DialogActivity.this,
											parserObject);
									// 用户名密码存到本地
									Utility.saveStringToMainSP(DialogActivity.this,
											"SP_MAIN_USERNAME", username);
									Utility.saveStringToMainSP(DialogActivity.this,
											"SP_MAIN_PASSWORD", psw);
									// When isrun is true the dialog just closes; otherwise
									// StartActivity is launched first.
									if (isrun) {
										back();
									} else {
										startActivity(new Intent(DialogActivity.this, StartActivity.class));
										back();
									}
								} else {
									// On failure the dialog stays open with the account still
									// cleared, so the user can try again.
									showToastShort(parserObject.getErrorMessage());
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
	protected void initData() {
	}

	
}
