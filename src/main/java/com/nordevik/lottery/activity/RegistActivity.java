/*
 * Runs the registration screen: three text watchers keep a flag per field (username, password,
 * confirmation) and enable the register button only when all three are true. A register tap checks
 * the agreement checkbox and empty fields, then sends a "register" request on a background task.
 * On success it stores the credentials in User.userinfo and chains a "login" request; a returned
 * user leads to RegistOKActivity. The shared error field carries a MsgException message from each
 * background step to its result handler, which clears it after showing a toast.
 */
package com.nordevik.lottery.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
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
import com.nordevik.lottery.util.PromptManager;
import com.lornera.electricity.R;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * 注册界面
 */
public class RegistActivity extends BaseActivity {

	private TextView tv_register_user_ps;
	private TextView tv_register_psw_ps;
	private TextView tv_register_psw_error;
	private EditText et_register_user;
	private EditText et_register_psw;

	private EditText et_register_psw_again;

	private ImageView iv_register_clear_inpute;
	private ImageView iv_register_clear_inpute_psw;
	private ImageView iv_register_clear_inpute_psw_again;

	private Button btn_register_register;
	private ImageButton btn_register_back;
	
	private CheckBox cb_register_read;
	private TextView tv_register_protocal;

	
	/**
	 * Each watcher rewrites only its own flag, except the password watcher, which also recomputes
	 * isPswAgainOK because changing the password can break or restore the match.
	 */
	private boolean isNameOK = false;
	private boolean isPswOK = false;
	private boolean isPswAgainOK = false;

	/**
	 * Written on the background thread when a MsgException is caught and read in onPostExecute;
	 * null means no message, which selects the "server busy" toast instead of the specific one.
	 */
	private String error;
	
	// 页面统计
	private String mPageName = "lottery.RegistActivity";

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(mPageName); // 统计页面
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(mPageName); // 保证 onPageEnd 在onPause 之前调用
		MobclickAgent.onPause(this);
	}

	@Override
	public void initView() {
		
		setContentView(R.layout.activity_regist);

		et_register_user = (EditText) findViewById(R.id.et_register_user);
		iv_register_clear_inpute = (ImageView) findViewById(R.id.iv_register_clear_inpute);

		et_register_psw = (EditText) findViewById(R.id.et_register_psw);
		iv_register_clear_inpute_psw = (ImageView) findViewById(R.id.iv_register_clear_inpute_psw);

		tv_register_user_ps = (TextView) findViewById(R.id.tv_register_user_ps);
		tv_register_psw_ps = (TextView) findViewById(R.id.tv_register_psw_ps);
		tv_register_psw_error = (TextView) findViewById(R.id.tv_register_psw_error);

		et_register_psw_again = (EditText) findViewById(R.id.et_register_psw_again);
		iv_register_clear_inpute_psw_again = (ImageView) findViewById(R.id.iv_register_clear_inpute_psw_again);

		btn_register_register = (Button) findViewById(R.id.btn_register_register);
		btn_register_back = (ImageButton) findViewById(R.id.btn_register_back);
		
		cb_register_read = (CheckBox) findViewById(R.id.cb_register_read);
		tv_register_protocal = (TextView) findViewById(R.id.tv_register_protocal);
	}

	@Override
	public void initListener() {

		et_register_user.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

				deleteInput(et_register_user, iv_register_clear_inpute);

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// The length is counted without trimming, so "abcde" (5) turns the hint red and
				// clears the flag, while "abcdef" (6) or five letters plus a space pass.
				if (s.toString().length() < 6) {
					tv_register_user_ps.setTextColor(Color.RED);
					isNameOK = false;
				} else {
					tv_register_user_ps.setTextColor(getResources().getColor(
							R.color.textcolor_qian));
					isNameOK = true;
				}
				// A single failing field disables the button, so the button tracks the latest
				// state of all three checks after every edit.
				btn_register_register.setEnabled((isNameOK && isPswOK && isPswAgainOK) ? true
						: false);
			}
		});

		et_register_psw.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				deleteInput(et_register_psw, iv_register_clear_inpute_psw);

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (s.toString().length() < 6) {
					tv_register_psw_ps.setTextColor(Color.RED);
					isPswOK = false;
				} else {
					tv_register_psw_ps.setTextColor(getResources().getColor(
							R.color.textcolor_qian));
					isPswOK = true;

				}

				// 判断上面的输入密码和下面的是否一致
				boolean pswAccordance = isPswAccordance(s.toString(),
						et_register_psw_again.getText().toString().trim());
				// The new password (trimmed) is compared with the trimmed confirmation, so "abc123
				// " matches "abc123"; while the confirmation is still empty any non-empty password
				// mismatches and the error label shows.
				if (pswAccordance) {
					isPswAgainOK = true;
					tv_register_psw_error.setVisibility(View.INVISIBLE);
				} else {
					isPswAgainOK = false;
					tv_register_psw_error.setVisibility(View.VISIBLE);
				}

				btn_register_register.setEnabled((isNameOK && isPswOK && isPswAgainOK) ? true
						: false);
			}
		});

		et_register_psw_again.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				deleteInput(et_register_psw_again,
						iv_register_clear_inpute_psw_again);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// An empty confirmation skips the comparison, leaving isPswAgainOK and the error
				// label as last set; registUser's empty-field check covers this case.
				if (s != null && !s.toString().equals(""))
				{

					// 判断上面的输入密码和下面的是否一致
					boolean pswAccordance = isPswAccordance(s.toString(),
							et_register_psw.getText().toString().trim());
					if (pswAccordance) {
						isPswAgainOK = true;
						tv_register_psw_error.setVisibility(View.INVISIBLE);
					} else {
						isPswAgainOK = false;
						tv_register_psw_error.setVisibility(View.VISIBLE);
					}
					btn_register_register
							.setEnabled((isNameOK && isPswOK && isPswAgainOK) ? true
									: false);
				}
			}
		});

		// 事件绑定
		iv_register_clear_inpute.setOnClickListener(this);
		// All clickable views route to this activity's onClick, which dispatches on the view id.
		iv_register_clear_inpute_psw.setOnClickListener(this);
		iv_register_clear_inpute_psw_again.setOnClickListener(this);
		tv_register_protocal.setOnClickListener(this);
		btn_register_register.setOnClickListener(this);
		btn_register_back.setOnClickListener(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onClick(View v) {

		// Only the agreement case uses this intent; the other branches ignore it.
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.btn_register_back:
			finish();
			break;
		case R.id.iv_register_clear_inpute:
			et_register_user.setText("");
			break;
		case R.id.iv_register_clear_inpute_psw:
			et_register_psw.setText("");
			break;

		case R.id.iv_register_clear_inpute_psw_again:
			et_register_psw_again.setText("");

			break;
		// Tapping the agreement text ticks the checkbox before opening ProtocalActivity, so a
		// later register tap passes the checkbox test in registUser.
		case R.id.tv_register_protocal:
			PromptManager.showToastTest(getApplication(), "已经阅读协议");
			cb_register_read.setChecked(true);
			// 此处显示协议
			intent.setClass(RegistActivity.this, ProtocalActivity.class);
			startActivity(intent);

			break;
		case R.id.btn_register_register:
			// 注册
			registUser();

			break;
		default:
			break;
		}
	}

	/**
	 * Only the first argument is trimmed here; both callers pass an already trimmed second
	 * argument, so the comparison is trimmed on both sides.
	 */
	public boolean isPswAccordance(String s, String s1) {
		return s.trim().equals(s1);
	}
	
	private void registUser() {
		
		// The agreement check comes first, so with it unticked the empty-field message is never
		// shown; TextUtils.isEmpty sees the raw text, so whitespace-only input reaches registOk.
		if (!cb_register_read.isChecked()) {
			Toast.makeText(getApplicationContext(),"未阅读协议~",Toast.LENGTH_SHORT).show();
		} else if (TextUtils.isEmpty(et_register_user.getText())
				|| TextUtils.isEmpty(et_register_psw.getText())
				|| TextUtils.isEmpty(et_register_psw_again.getText())) {
			Toast.makeText(getApplicationContext(),"用户名或密码不能为空",Toast.LENGTH_SHORT).show();
		} else {

			registOk();

		}

	}

	private void registOk() {

		// 请求注册参数
		Map<String, Object> params = new HashMap<String, Object>();
		// The request is a map with "api" naming the call and "body" holding the fields; the
		// password goes out trimmed but not hashed, unlike the login request.
		Map<String, Object> body = new HashMap<String, Object>();
		body.put("userName", et_register_user.getText().toString().trim());
		body.put("password", et_register_psw.getText().toString().trim());
		body.put("type", 0);
		body.put("agentId", "00");
		params.put("api", "register");
		params.put("body", body);

		new MyHttpTask<Map<String, Object>, Boolean>() {

			@Override
			protected void onPreExecute() {
				// The progress dialog opened here is closed first thing in onPostExecute, whatever
				// the outcome.
				PromptManager.showProgressDialog(RegistActivity.this);
			}

			@Override
			protected Boolean doInBackground(Map<String, Object>... params) {
				Boolean isRegisterOk = false;
				try {
					// The factory lookup uses the interface type and the result is cast to the
					// concrete implementation before calling register.
					RegisterEnginImpl registerEngin = (RegisterEnginImpl) BasicFactory
							.getFactory().getInstance(RegisterEngin.class);
					isRegisterOk = registerEngin.register(params[0]);
				} catch (MsgException e) {
					// On a MsgException isRegisterOk stays false, so onPostExecute takes the
					// failure branch with error set.
					error = e.getMessage();
				}
				return isRegisterOk;
			}

			@Override
			protected void onPostExecute(Boolean result) {
				PromptManager.closeProgressDialog();
				if (result) {

					// The stored credentials come from the fields again on the UI thread, trimmed
					// the same way as in the request.
					User.userinfo.setUserName(et_register_user.getText()
							.toString().trim());
					User.userinfo.setPassword(et_register_psw.getText()
							.toString().trim());
					login();

				} else {
					// Any MsgException, whatever its text, is shown as "username already taken";
					// resetting error to null keeps a later failure without a message from reusing
					// it.
					if (null != error) {
						Toast.makeText(getApplicationContext(), "用户名已经被占用",
								Toast.LENGTH_SHORT).show();
						error = null;
					} else {

						Toast.makeText(getApplicationContext(), "服务器繁忙，请稍后~",
								Toast.LENGTH_SHORT).show();

					}
				}
			};
		}.execute(params);

	}

	/**
	 * 注册成功后登录，获取token
	 */
	private void login() {

		// 得到Token的参数
		Map<String, Object> params = new HashMap<String, Object>();
		// The login body differs from registration: the password is MD5-hashed from the trimmed
		// text and the device MAC address is added.
		Map<String, String> body = new HashMap<String, String>();
		body.put("userName", et_register_user.getText().toString().trim());
		body.put("macAddress", new CommonUtils(this).getLocalMacAddress());
		body.put("password", MD5Utils.encodeMD5(et_register_psw.getText()
				.toString().trim()));

		params.put("api", "login");
		params.put("body", body);
		// Unlike registration this task shows no progress dialog, since the registration dialog
		// has already closed before login starts.
		new MyHttpTask<Map<String, Object>, User>() {

			@Override
			protected void onPreExecute() {
			}

			@Override
			protected User doInBackground(Map<String, Object>... params) {
				User user = null;
				try {
					LoginEnginImpl loginEngin = (LoginEnginImpl) BasicFactory
							.getFactory().getInstance(LoginEngin.class);
					user = loginEngin.getUserInfo(params[0]);
				} catch (MsgException e) {
					// A caught MsgException leaves user null, which onPostExecute treats as
					// failure and reports as a token failure.
					error = e.getMessage();
				}
				return user;
			}

			@Override
			protected void onPostExecute(User result) {
				if (null == result) {
					if (null != error) {
						Toast.makeText(getApplicationContext(), "获取token失败",
								Toast.LENGTH_SHORT).show();
						error = null;
					} else {
						Toast.makeText(getApplicationContext(), "服务器繁忙，请稍后~",
								Toast.LENGTH_SHORT).show();
					}
				} else {
					// On success the trimmed username becomes the global user name,
					// RegistOKActivity receives the plain name and password as extras, and
					// finish() removes the registration screen from the back stack.
					GlobalParams.USERNAME = et_register_user.getText().toString().trim();
					// 登录成功
					Intent intent = new Intent(RegistActivity.this, RegistOKActivity.class);
					intent.putExtra("name", et_register_user.getText().toString().trim());
					intent.putExtra("psw", et_register_psw.getText().toString().trim());	
					startActivity(intent);
					finish();
				}
			}
		}.execute(params);
	}

}
