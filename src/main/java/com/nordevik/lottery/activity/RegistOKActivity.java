/*
 * Collects a newly registered user's real name, ID number, phone and SMS verification code, and
 * submits them to the server as withdrawal details. initView binds the views and initListener
 * routes clicks to onClick. The verification button sends a sendVerifyCode request in a
 * MyHttpTask; on success a Timer posts one message per second to handler, which counts the button
 * down from 60. Submit runs checkInfo, then opens a confirmation dialog whose confirm button posts
 * setWithdrawInfo and goes home on success. Every background task passes its MsgException text to
 * onPostExecute through the shared error field, which is cleared after it is shown.
 */
package com.nordevik.lottery.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nordevik.lottery.GlobalParams;
import com.nordevik.lottery.domain.User;
import com.nordevik.lottery.engin.GetVerifyCodeEngin;
import com.nordevik.lottery.engin.LoginEngin;
import com.nordevik.lottery.engin.LogoutEngin;
import com.nordevik.lottery.engin.SetWithdrawInfoEngin;
import com.nordevik.lottery.engin.imple.GetVerifyCodeEnginImpl;
import com.nordevik.lottery.engin.imple.LoginEnginImpl;
import com.nordevik.lottery.engin.imple.LogoutEnginImpl;
import com.nordevik.lottery.engin.imple.SetWithdrawInfoEnginImpl;
import com.nordevik.lottery.exception.MsgException;
import com.nordevik.lottery.factory.BasicFactory;
import com.nordevik.lottery.fragment.HomeFragmentActivity;
import com.nordevik.lottery.util.CommonUtils;
import com.nordevik.lottery.util.LogUtil;
import com.nordevik.lottery.util.MD5Utils;
import com.nordevik.lottery.util.PromptManager;
import com.lornera.electricity.R;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 注册信息完成之后的填写真实资料界面
 */
public class RegistOKActivity extends BaseActivity {
	// define clase's variables
	private ImageButton btn_regist_ok_back;
	private EditText et_register_ok_user;
	private ImageView iv_register_ok_clear_inpute;
	private EditText et_register_ok_id;
	private ImageView iv_register_ok_clear_inpute_id;
	private EditText et_register_ok_phone;
	private ImageView iv_register_ok_clear_inpute_phone;
	private EditText et_register_ok_verification;
	private Button btn_register_ok__verification;
	private Button btn_register_ok_submit;
	private Button btn_register_ok_cancel;
	private TimerTask task;
	/**
	 * A single Timer serves every countdown; onDestroy cancels it, and after that any call to
	 * schedule throws IllegalStateException, which is caught where tasks are scheduled.
	 */
	private final Timer timer = new Timer(); // 获取验证码到60秒计时器
	/**
	 * Seconds left before the verification button unlocks; reset to 60 on each successful send and
	 * lowered by one per handler message.
	 */
	private int countdown = 60;
	private AlertDialog dialog;
	/**
	 * Set in doInBackground from a MsgException message and read and cleared in onPostExecute;
	 * null there means the call failed without a message, so a generic busy toast is shown
	 * instead.
	 */
	private String error;
	/**
	 * Filled by checkInfo whenever it returns false, then shown as a toast by onClick.
	 */
	private String errormsg;
	
	// 【友盟】页面名称
	private String mPageName = "lottery.RegistOKActivity";
	
	/**
	 * Starts analytics page and duration tracking; onPause ends both under the same page name.
	 */
	@Override
	public void onResume() {
		super.onResume();
		// 【友盟】
		MobclickAgent.onPageStart(mPageName); // 统计页面
		MobclickAgent.onResume(this); // 统计时长
	}


	@Override
	public void onPause() {
		super.onPause();
		// 【友盟】
		MobclickAgent.onPageEnd(mPageName);
		MobclickAgent.onPause(this);
	}

	//handler to UI主线程
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (countdown > 0) {
				countdown--;
				btn_register_ok__verification.setText("等待" + countdown + "秒");
			} else {
				task.cancel();
				btn_register_ok__verification.setEnabled(true);
				btn_register_ok__verification
						.setBackgroundResource(R.drawable.yanzhengma_icon);
				btn_register_ok__verification.setText("获取验证码");
			}
		}
	};

	/**
	 * The back key is consumed (returns true) without calling super, so it never closes the screen
	 * directly; the screen closes only when the logout request succeeds. Every other key goes to
	 * the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			logOut(true);
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	@Override
	protected void onDestroy() {
		// Cancelling the timer drops any scheduled countdown task so no more ticks reach the
		// handler after destruction.
		timer.cancel();
		super.onDestroy();
	}

	// logout from service
	public boolean logOut(final boolean isShowDialog) {
		if (!GlobalParams.USERNAME.equals("")) {
			Map<String, Object> params = new HashMap<String, Object>();
			Map<String, String> body = new HashMap<String, String>();
			body.put("userName", GlobalParams.USERNAME);
			body.put("macAddress", new CommonUtils(this).getLocalMacAddress());
			body.put("token", GlobalParams.token);
			params.put("api", "logout");
			params.put("body", body);
			new MyHttpTask<Map<String, Object>, Boolean>() {

				@Override
				protected void onPreExecute() {
					if (isShowDialog)
						PromptManager.showProgressDialog(RegistOKActivity.this);
				}

				@Override
				protected Boolean doInBackground(Map<String, Object>... params) {
					// The engine comes from the shared factory by interface and is cast to its
					// concrete class before use.
					LogoutEnginImpl logout = (LogoutEnginImpl) BasicFactory
							.getFactory().getInstance(LogoutEngin.class);
					try {
						return logout.userLogout(params[0]);
					} catch (MsgException e) {
						error = e.getMessage();
					}
					// Reached only after a MsgException, so onPostExecute sees false with error
					// set.
					return false;
				}

				@Override
				protected void onPostExecute(Boolean result) {
					PromptManager.closeProgressDialog();
					if (result) {
						GlobalParams.USERNAME = null;
						if (RegistOKActivity.this != null) {
							RegistOKActivity.this.finish();
						}
					} else {
						if (error != null) {
							Toast.makeText(RegistOKActivity.this, error,
									Toast.LENGTH_SHORT).show();
							error = null;
						} else {
							Toast.makeText(RegistOKActivity.this,
									"服务器繁忙，请稍后~", Toast.LENGTH_SHORT).show();
						}
					}
				};

			}.execute(params);
			return true;
		}
		return false;
	}

	@Override
	public void initView() {
		setContentView(R.layout.activity_register_ok);
		// find id for fields
		btn_regist_ok_back = (ImageButton) this
				.findViewById(R.id.btn_regist_ok_back);
		et_register_ok_user = (EditText) this
				.findViewById(R.id.et_register_ok_user);
		iv_register_ok_clear_inpute = (ImageView) this
				.findViewById(R.id.iv_register_ok_clear_inpute);
		et_register_ok_id = (EditText) this
				.findViewById(R.id.et_register_ok_id);
		iv_register_ok_clear_inpute_id = (ImageView) this
				.findViewById(R.id.iv_register_ok_clear_inpute_id);
		et_register_ok_phone = (EditText) this
				.findViewById(R.id.et_register_ok_phone);
		iv_register_ok_clear_inpute_phone = (ImageView) this
				.findViewById(R.id.iv_register_ok_clear_inpute_phone);
		et_register_ok_verification = (EditText) this
				.findViewById(R.id.et_register_ok_verification);
		btn_register_ok__verification = (Button) this
				.findViewById(R.id.btn_register_ok__verification);
		btn_register_ok_submit = (Button) this
				.findViewById(R.id.btn_register_ok_submit);
		btn_register_ok_cancel = (Button) this
				.findViewById(R.id.btn_register_ok_cancel);
	}

	@Override
	public void initListener() {
		btn_regist_ok_back.setOnClickListener(this);

		// Each of the three input fields is paired with its own clear icon, and after every edit
		// deleteInput receives the pair.
		et_register_ok_user.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

				deleteInput(et_register_ok_user,
						iv_register_ok_clear_inpute);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		et_register_ok_id.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

				deleteInput(et_register_ok_id,
						iv_register_ok_clear_inpute_id);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		et_register_ok_phone.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

				deleteInput(et_register_ok_phone,
						iv_register_ok_clear_inpute_phone);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		// The activity is the click listener for every button and icon here; onClick tells them
		// apart by view id.
		iv_register_ok_clear_inpute.setOnClickListener(this);
		iv_register_ok_clear_inpute_id.setOnClickListener(this);
		iv_register_ok_clear_inpute_phone.setOnClickListener(this);
		btn_register_ok__verification.setOnClickListener(this);
		btn_register_ok_submit.setOnClickListener(this);
		btn_register_ok_cancel.setOnClickListener(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 操作按钮后退，填空，获取验证码，提交，取消
		case R.id.btn_regist_ok_back:
			// The on-screen back button finishes at once without a logout request, unlike the
			// hardware back key.
			RegistOKActivity.this.finish();
			break;
		case R.id.iv_register_ok_clear_inpute:
			et_register_ok_user.setText("");
			break;
		case R.id.iv_register_ok_clear_inpute_id:
			et_register_ok_id.setText("");
			break;
		case R.id.iv_register_ok_clear_inpute_phone:
			et_register_ok_phone.setText("");
			break;
		case R.id.btn_register_ok__verification:
			getVerifivationFromService();
			break;
		case R.id.btn_register_ok_submit:
			// The dialog opens only when every check passes; otherwise the first failing rule's
			// message from checkInfo is shown.
			if (checkInfo()) {
				// submit the information to service
				alertDialog();
			} else {
				Toast.makeText(RegistOKActivity.this, errormsg, Toast.LENGTH_SHORT)
						.show();
			}
			break;
		case R.id.btn_register_ok_cancel:
			// Cancel skips submission and leaves for the home screen.
			goHome();
			break;
		default:
			break;
		}
	}

	// get verification code from service
	private void getVerifivationFromService() {

		String phone = et_register_ok_phone.getText().toString().trim();

		// Only emptiness is checked here; the 11-digit length rule is enforced later by checkInfo
		// on submit.
		if (TextUtils.isEmpty(phone)) {
			Toast.makeText(getApplicationContext(), "手机号码不能为空",
					Toast.LENGTH_SHORT).show();
		} else // If the phone number is filled in, post to service
		{
			Map<String, Object> params = new HashMap<String, Object>();
			Map<String, String> body = new HashMap<String, String>();
			body.put("phone", et_register_ok_phone.getText()
					.toString().trim());
			// The request also carries the current global username and token alongside the phone
			// number.
			body.put("userName", GlobalParams.USERNAME);
			body.put("token", GlobalParams.token);
			params.put("api", "sendVerifyCode");
			params.put("body", body);
			new MyHttpTask<Map<String, Object>, Boolean>() {
				@Override
				protected void onPreExecute() {
					// disable the verification button
					btn_register_ok__verification.setEnabled(false);
				}

				protected Boolean doInBackground(Map<String, Object>... params) {
					GetVerifyCodeEnginImpl service = (GetVerifyCodeEnginImpl) BasicFactory
							.getFactory().getInstance(GetVerifyCodeEngin.class);
					try {
						// 传入参数，进行判断后返回
						return service.getVerifyCode(params[0]);
					} catch (MsgException e) { // 出现异常信息
						error = e.getMessage();
					}

					return false;
				}

				// 根据返回值，确定验证码是否发送成功
				@Override
				protected void onPostExecute(Boolean result) {
					if (result) {// 验证码发送成功
						Toast.makeText(RegistOKActivity.this, "验证码已经发送，请查收",
								Toast.LENGTH_LONG).show();
						btn_register_ok__verification
								.setBackgroundResource(R.drawable.gray_button_down);
						// Reset so every successful send starts a full 60-second wait, even if an
						// earlier countdown was cut short.
						countdown = 60;
						// A fresh TimerTask is built each time because a TimerTask cannot be
						// scheduled a second time.
						task = new TimerTask() {
							@Override
							public void run() {
								// 需要做的事:发送消息
								Message message = new Message();
								message.what = 1;
								handler.sendMessage(message);
							}
						};
						try {
							// First tick after 1000 ms, then one every 1000 ms, until the handler
							// cancels the task at zero.
							timer.schedule(task, 1000, 1000);
						} catch (IllegalStateException e) {
							// The timer is cancelled once the screen is destroyed.
						}

					} else {
						btn_register_ok__verification
								.setEnabled(true);
						// Unlike logout and submit, a server message here is replaced by a fixed
						// failure text rather than shown as is.
						if (error != null) {
							Toast.makeText(getApplicationContext(), "获取失败",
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
	}

	//check the false input
	private Boolean checkInfo() {
		// get user's new input value
		String realname = et_register_ok_user.getText().toString().trim();
		// The three fields are trimmed before checking, so input made only of spaces counts as
		// empty.
		String id = et_register_ok_id.getText().toString().trim();
		String phone = et_register_ok_phone.getText().toString().trim();
		
		// Rules are checked in order: any empty field, then an empty verification code, then
		// lengths. Example: a 17-character ID with an 11-digit phone passes the first two checks
		// and fails the third. Only lengths are compared, not the characters themselves.
		if (TextUtils.isEmpty(realname) || TextUtils.isEmpty(id)
				|| TextUtils.isEmpty(phone)) {
			errormsg = "信息未完善";
			return false;
		}
		if (!checkVertification()) {
			errormsg = "验证码不能为空";
			return false;
		}
		if(id.length() != 18 || phone.length() != 11){
			errormsg = "请输入18位身份证号和11位手机号";
			return false;
		}
		return true;
	}

	/**
	 * True when the trimmed verification code is non-empty; its value is checked only by the
	 * server on submission.
	 */
	private Boolean checkVertification() {
		if (TextUtils.isEmpty(et_register_ok_verification.getText().toString()
				.trim()))
			return false;
		return true;
	}

	// log in with the name and password passed in the intent
	private void login() {
		Map<String, Object> params = new HashMap<String, Object>();
		Map<String, String> body = new HashMap<String, String>();
		body.put("userName", this.getIntent()
				.getStringExtra("name"));
		body.put("macAddress", new CommonUtils(this).getLocalMacAddress());
		body.put("password", MD5Utils.encodeMD5(this.getIntent()
				.getStringExtra("psw")));
		params.put("api", "login");
		params.put("body", body);
		new MyHttpTask<Map<String, Object>, User>() {
			@Override
			protected void onPreExecute() {
				// show the loading dialog
				PromptManager.showProgressDialog(RegistOKActivity.this);
			}

			// post the information
			protected User doInBackground(Map<String, Object>... params) {
				User result = null;
				try {
					LoginEnginImpl service = (LoginEnginImpl) BasicFactory
							.getFactory().getInstance(LoginEngin.class);
					result = service.getUserInfo(params[0]);
				} catch (MsgException e) { // 出现异常信息
					error = e.getMessage();
				}
				return result;
			}

			// get result information from service
			// 根据返回值，确定登陆是否成功
			@Override
			protected void onPostExecute(User result) {

				if (result == null) { // 登陆失败
					if (error != null) {
						Toast.makeText(getApplicationContext(), "登陆失败",
								Toast.LENGTH_SHORT).show();
						error = null;
					} else {
						Toast.makeText(getApplicationContext(), "服务器繁忙，请稍后~",
								Toast.LENGTH_SHORT).show();
					}
				} else {
					// 登陆成功,跳转到首页
					GlobalParams.USERNAME = getIntent()
							.getStringExtra("name");
					LogUtil.info(RegistOKActivity.class, GlobalParams.USERNAME);
					goHome();
					PromptManager.closeProgressDialog();
				}
			};
		}.execute(params);
	}

	/**
	 * Shows the trimmed name, ID and phone for the user to confirm. Confirm sends the
	 * setWithdrawInfo request and back only dismisses, which is why the dialog is kept in a field
	 * the back listener can reach.
	 */
	private void alertDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		View view = View.inflate(this, R.layout.dialog_info_confirm, null);
		TextView tv_dialog_confirm_username = (TextView)view.findViewById(R.id.tv_dialog_confirm_username);
		TextView tv_dialog_confirm_id = (TextView)view.findViewById(R.id.tv_dialog_confirm_id);
		TextView tv_dialog_confirm_phone = (TextView)view.findViewById(R.id.tv_dialog_confirm_phone);
		tv_dialog_confirm_username.setText("姓名：" + et_register_ok_user.getText().toString().trim());
		tv_dialog_confirm_id.setText("身份证：\n" + et_register_ok_id.getText().toString().trim());
		tv_dialog_confirm_phone.setText("手机号：" + et_register_ok_phone.getText().toString().trim());

		Button btn_dialog_confirm_positive = (Button)view.findViewById(R.id.btn_dialog_confirm_positive);
		btn_dialog_confirm_positive.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Values are read again from the fields at confirm time; the user name comes from
				// the launching intent's "name" extra, not from GlobalParams.
				Map<String, Object> params = new HashMap<String, Object>();
				Map<String, String> body = new HashMap<String, String>();
				body.put("userName", RegistOKActivity.this.getIntent().getStringExtra("name"));
				body.put("realName", et_register_ok_user.getText().toString().trim());
				body.put("idNumber", et_register_ok_id.getText().toString().trim());
				body.put("phone", et_register_ok_phone.getText().toString().trim());
				body.put("verifyCode", et_register_ok_verification.getText().toString().trim());
				body.put("token", GlobalParams.token);
				params.put("api", "setWithdrawInfo");
				params.put("body", body);
				new MyHttpTask<Map<String, Object>, Boolean>() {
					@Override
					protected void onPreExecute() {
						PromptManager.showProgressDialog(RegistOKActivity.this);
					}
					
					protected Boolean doInBackground(Map<String, Object>... params) {
						SetWithdrawInfoEnginImpl sW = (SetWithdrawInfoEnginImpl) BasicFactory
								.getFactory().getInstance(SetWithdrawInfoEngin.class);
						try {
							// 传入参数，进行判断后返回
							return sW.setWithDrawInfo(params[0]);
						} catch (MsgException e) { // 出现异常信息
							error = e.getMessage();
						}
						
						return false;
					}
					
					// 根据返回值，确定资料是否提交成功
					@Override
					protected void onPostExecute(Boolean result) {
						PromptManager.closeProgressDialog();
						// On success the intent's name becomes the global username before leaving
						// for home, so later screens see the user as logged in.
						if (result) {
							// 保存用户名，跳转到首页
							GlobalParams.USERNAME = RegistOKActivity.this.getIntent()
									.getStringExtra("name");
							
							Toast.makeText(RegistOKActivity.this,
									"填写成功", Toast.LENGTH_SHORT).show();
							goHome();
						} else {
							if (error != null) {
								Toast.makeText(getApplicationContext(), error,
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
		});
		Button btn_dialog_confirm_back = (Button)view.findViewById(R.id.btn_dialog_confirm_back);
		btn_dialog_confirm_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog = builder.create();
		// Setting the view with zero spacing lets the custom layout fill the dialog without the
		// default padding.
		dialog.setView(view, 0, 0, 0, 0);
		dialog.show();
	}
	
	 //go main pager
	public void goHome() {
		// Starts the home screen and then finishes this one, so pressing back from home does not
		// return here.
		Intent intent0 = new Intent();
		intent0.setClass(this, HomeFragmentActivity.class);
		startActivity(intent0);
		RegistOKActivity.this.finish();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
}
