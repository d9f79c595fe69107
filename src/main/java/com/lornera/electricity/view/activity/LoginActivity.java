/*
 * Logs a user in with a phone number and password in two stages. First, validate() checks the
 * fields and doLogin() posts them to the "login" endpoint. On error code "0" it stores the account
 * and the typed credentials. Then login() runs a second login task with the account's PRIV_NUMBER
 * and PRIV_PASSWORD. If that task fails with a MsgException, registOk() registers those
 * credentials and calls login() again. The shared error field carries each background task's
 * exception message to its onPostExecute. On success the user is copied into the User singleton,
 * the "config" preferences are written and the activity finishes.
 */
package com.lornera.electricity.view.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.nordevik.lottery.GlobalParams;
import com.nordevik.lottery.domain.User;
import com.nordevik.lottery.engin.LoginEngin;
import com.nordevik.lottery.engin.RegisterEngin;
import com.nordevik.lottery.engin.imple.LoginEnginImpl;
import com.nordevik.lottery.engin.imple.RegisterEnginImpl;
import com.nordevik.lottery.exception.MsgException;
import com.nordevik.lottery.factory.BasicFactory;
import com.nordevik.lottery.util.CommonUtils;
import com.nordevik.lottery.util.MD5Utils;
import com.nordevik.lottery.util.MyPswSave;
import com.lornera.electricity.R;
import com.lornera.electricity.common.Utility;
import com.lornera.electricity.domain.AccountParserBean;
import com.lornera.elementlib.common.LogTool;
import com.lornera.elementlib.control.listener.DataCallback;
import com.lornera.elementlib.domain.RequestBean;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class LoginActivity extends BaseActivity {
	
	private EditText et_username = null;
	private EditText et_password = null;
	private TextView tv_forget = null;
	private TextView tv_register = null;
	private Button btn_login = null;
	private TextView version_tv;
	
	/**
	 * Set to true after a successful second-stage login and written to the "config" preferences
	 * together with the user name.
	 */
	protected boolean rememberUserName;
	
	/**
	 * Checks in order that the phone is non-empty and exactly 11 characters, then that the
	 * password is 6 to 20 characters. The first failing check shows its toast and returns false,
	 * so an empty phone with a 3-character password reports only the phone.
	 */
	private boolean validate() { // 验证逻辑
		if (Utility.isNull(et_username.getText().toString())) { // 验证手机号码的合法性
			showToastShort("请输入手机号码");
			return false;
		}
		else if(et_username.getText().toString().length()!=11){
			showToastShort("手机号码格式错误");
			return false;
		}
        if (Utility.isNull(et_password.getText().toString())) { // 验证密码的合法性
        	showToastShort("请输入密码");
			return false;
		}
        else if(et_password.getText().toString().length()<6){
        	showToastShort("密码至少为6位");
			return false;
		}
        else if(et_password.getText().toString().length()>20){
        	showToastShort("密码不能超过为20位");
			return false;
		}
		return true;
	}
	
	/**
	 * 初始化UI
	 */
	@Override
	protected void initView() {
		setContentView(R.layout.activity_login);
		
		et_username = (EditText)findViewById(R.id.et_username);
		et_password = (EditText)findViewById(R.id.et_password);
		tv_forget = (TextView)findViewById(R.id.tv_forget);
		tv_register = (TextView)findViewById(R.id.tv_register);
		btn_login = (Button)findViewById(R.id.btn_login);
		version_tv=(TextView) findViewById(R.id.version_tv);
		// Reads this app's own package info so version_tv can show its versionName.
		PackageManager packageManager = getPackageManager();  
		// getPackageName()是你当前类的包名，0代表是获取版本信息  
		PackageInfo packInfo = null;
		try {
			packInfo = packageManager.getPackageInfo(getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}  
		version_tv.setText("版本号："+packInfo.versionName);
		tv_forget.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startActivity(new Intent(LoginActivity.this,ForgetPasswordActivity.class));
			}
		});
		tv_register.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startActivity(new Intent(LoginActivity.this,RegisterActivity.class));
			}
		});
		
		// doLogin() runs only after validate() passes, so it always sends an 11-character phone
		// and a 6 to 20 character password.
		btn_login.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (validate()) { // 验证合法性
					doLogin();
				}
			}
		});
	}

	/**
	 * 初始化数据
	 */
	@Override
	protected void initData() {
		// Prefills the phone field with the user name that a previous successful doLogin() saved
		// under SP_MAIN_USERNAME, and puts the cursor at its end.
		String username = Utility.getStringFromMainSP(this, "SP_MAIN_USERNAME");
		if(Utility.isNotNull(username)) {
			et_username.setText(username);
			et_username.setSelection(username.length()); // 设置光标位置
		}
	}
	
	/**
	 * Left empty because each clickable view gets its own listener in initView().
	 */
	@Override
	public void onClick(View view) {
		
	}
	
	private void doLogin() {
		try {
			RequestBean requestBean = new RequestBean();
			// LinkedHashMap keeps the request parameters in the order they are put; deviceType is
			// sent as the fixed integer 2.
			LinkedHashMap<String, Object> requestDataMap = new LinkedHashMap<String, Object>();
			requestDataMap.put("telephone", et_username.getText().toString());
			requestDataMap.put("password", et_password.getText().toString());
			requestDataMap.put("deviceName", Utility.getAndroidId(this));
			requestDataMap.put("deviceType", 2);
			requestDataMap.put("sysVersion", Utility.getCurrentVersionName(this));
			requestBean.setRequestDataMap(requestDataMap);
			requestBean.setContext(this);
			requestBean.setRequestUrl("login");
			requestBean.setParseClass(AccountParserBean.class);

			serverDataManagerhttps.getDataFromServer(requestBean, new DataCallback<AccountParserBean>() {

				@Override
				public void processData(AccountParserBean paserObject, String resultString, boolean isLoadedFromCacheFile) {
					// A null parsed object shows a generic server error; a non-null one with any
					// error code other than "0" shows the server's own message.
					if (paserObject != null) {
						if ("0".equals(paserObject.getErrorCode())) {
							// RESULT_OK is set before the second stage, so a caller such as
							// MainActivity gets it once this activity finishes, even if finishing
							// happens later in login() or registOk().
							setResult(RESULT_OK);
							Utility.setCurrentAccount(LoginActivity.this, paserObject);
							Utility.saveStringToMainSP(LoginActivity.this, "SP_MAIN_USERNAME", et_username.getText().toString());
							Utility.saveStringToMainSP(LoginActivity.this, "SP_MAIN_PASSWORD", et_password.getText().toString());
							// The second stage reads PRIV_NUMBER and PRIV_PASSWORD back from the
							// account just stored, trimmed, instead of the phone and password the
							// user typed.
							login(Utility.getCurrentAccount(LoginActivity.this).getContent().getPRIV_NUMBER()
									.toString().trim(), Utility.getCurrentAccount(LoginActivity.this).getContent()
									.getPRIV_PASSWORD().toString().trim(), true, paserObject);
						} else {
							showToastShort(paserObject.getErrorMessage());
						}
					} else {
						showToastShort("服务器错误");
					}
				}
				
			}, false);
		} catch(Exception e) {
			// Any exception while building or sending the request is only logged, and the user
			// sees no message.
			LogTool.e(TAG, e);
		}
	}
	/**
	 * Holds the message of the last MsgException from either background task; onPostExecute reads
	 * it on the UI thread to tell a rejected request from a null result without one.
	 */
	protected String error;
	private String mPageName = "LoginActivity";

	/**
	 * Sends an api/body map through LoginEngin on a background MyHttpTask. The body holds the user
	 * name, the device MAC address and the MD5 of the password, and the progress dialog is shown
	 * for the duration of the task.
	 */
	private void login(String username,String password,final boolean first, final AccountParserBean paserObject) {
		Map<String, Object> map = new HashMap<String, Object>();
		Map<String, String> ds = new HashMap<String, String>();
		ds.put("userName", username);
		ds.put("macAddress",
				new CommonUtils(this).getLocalMacAddress());
		// Only the MD5 digest goes over the wire here; the plain password is still kept for the
		// User object and for the MyPswSave-encoded "psw" preference.
		ds.put("password", MD5Utils.encodeMD5(password));
		map.put("api", "login");
		map.put("body", ds);
		new MyHttpTask<Map<String, Object>, User>() {
			private boolean autoLogin;

			@Override
			protected void onPreExecute() {
				showProgressDialog("请稍候...");
			}

			@Override
			protected User doInBackground(Map<String, Object>... param) {
				try {
					// The factory returns the LoginEngin instance, used as LoginEnginImpl. A
					// MsgException leaves error set and makes the task return null.
					LoginEnginImpl impl = (LoginEnginImpl) BasicFactory.getFactory().getInstance(LoginEngin.class);
					return   impl.getUserInfo(param[0]);
				} catch (MsgException e) {
					error = e.getMessage();
				}
				return null;
			}

			@Override
			protected void onPostExecute(User result) {
				// A null result with error set is handled as an unknown user and leads to
				// registration. A null result without error shows a busy message and closes the
				// screen.
				if (result == null) {
					if (error != null) {
						// 说明用户名不存在
						error = null;
						dismissProgressDialog();
						registOk(paserObject);
					} else {
						dismissProgressDialog();
						Toast.makeText(getApplicationContext(), "服务器繁忙，请稍后~",
								Toast.LENGTH_SHORT).show();
						LoginActivity.this.finish();
					}
				} else {
					dismissProgressDialog();
					GlobalParams.USERNAME = username;
					result.setUserName(username);
					result.setPassword(password);
					User.cloneUserInfo(result); // 将 登入的User 复制给单例user
					SharedPreferences sp = getSharedPreferences("config",
							Context.MODE_PRIVATE);

					SharedPreferences.Editor edit = sp.edit();
					// Both flags are set true here, so the user name and the password encoded with
					// that user name are both written.
					rememberUserName  =true;
					autoLogin = true;
					
					edit.putBoolean("rememberUserName", rememberUserName);
					edit.putBoolean("autoLogin", autoLogin);
					if (rememberUserName) {
						edit.putString("userName", username);
					} else {
						edit.putString("userName", null);
					}
					if (autoLogin) {
						edit.putString("psw",
								MyPswSave.encode(password.trim(), username));
					} else {
						edit.putString("psw", null);
					}
					System.out.println("rememberUserName"+rememberUserName+
							"userName"+username+
							"autoLogin"+autoLogin);
					// commit() writes the preferences synchronously, so they are stored before
					// finish() runs.
					edit.commit();
						
					LoginActivity.this.finish();
				}
			}

		}.execute(new Map[] { map });
	}
	
	/**
	 * Registers the account's trimmed PRIV_NUMBER and PRIV_PASSWORD with type 0 and agentId "02"
	 * through RegisterEngin. On success it copies them into User.userinfo and calls login() again
	 * with first set to false.
	 */
	private void registOk(final AccountParserBean paserObject) {
		Map<String, Object> map = new HashMap<String, Object>();
		Map<String, Object> ds = new HashMap<String, Object>();
		ds.put("userName", paserObject.getContent().getPRIV_NUMBER().toString().trim());
		ds.put("password", paserObject.getContent().getPRIV_PASSWORD().toString().trim());
		ds.put("type", 0);
		ds.put("agentId", "02");
		map.put("api", "register");
		map.put("body", ds);
		new MyHttpTask<Map<String, Object>, Boolean>() {
			@Override
			protected void onPreExecute() {
				showProgressDialog("请稍候....");
			}

			@Override
			protected Boolean doInBackground(Map<String, Object>... params) {
				try {
					RegisterEnginImpl impl = (RegisterEnginImpl) BasicFactory
							.getFactory().getInstance(RegisterEngin.class);
					return impl.register(params[0]);
				} catch (MsgException e) {
					error = e.getMessage();
				}
				// A MsgException returns false with error set, which onPostExecute reports as the
				// user name being taken.
				return false;
			}

			@Override
			protected void onPostExecute(Boolean result) {
				dismissProgressDialog();
				if (result) {
					User.userinfo.setUserName(paserObject.getContent().getPRIV_NUMBER().toString().trim());
					User.userinfo.setPassword(paserObject.getContent().getPRIV_PASSWORD().toString().trim());
					login(paserObject.getContent().getPRIV_NUMBER().toString().trim(),
							paserObject.getContent().getPRIV_PASSWORD().toString().trim(),false, paserObject);
				} else if (error != null) {
					// 说明用户名存在
					Toast.makeText(getApplicationContext(), "用户名已经被占用",
							Toast.LENGTH_SHORT).show();
					back();
					// error is cleared so a later task's null result is not mistaken for a
					// rejection.
					error = null;
				} else {
					Toast.makeText(getApplicationContext(), "服务器繁忙，请稍后~",
							Toast.LENGTH_SHORT).show();
					LoginActivity.this.finish();
				}
			}
		}.execute(new Map[] { map });
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Starts MobclickAgent page and session tracking under mPageName; onPause() ends the same
		// page name.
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
