package com.nordevik.lottery.activity;

import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import com.nordevik.lottery.GlobalParams;
import com.nordevik.lottery.domain.User;
import com.nordevik.lottery.engin.GetVerifyCodeEngin;
import com.nordevik.lottery.engin.SetWithdrawInfoEngin;
import com.nordevik.lottery.engin.imple.GetVerifyCodeEnginImpl;
import com.nordevik.lottery.engin.imple.SetWithdrawInfoEnginImpl;
import com.nordevik.lottery.exception.MsgException;
import com.nordevik.lottery.factory.BasicFactory;
import com.nordevik.lottery.util.PromptManager;
import com.lornera.electricity.R;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Screen where the user fills in real name, ID number and phone, requests an SMS code via the
 * sendVerifyCode API, and submits all four via the setWithdrawInfo API; a one-second countdown
 * locks the code button after each successful send.
 */
public class CompleteUserInfoActivity extends BaseActivity {

	private EditText et_complete_user_info_realname;

	private ImageView iv_complete_user_info_clear_inpute;

	private EditText et_complete_user_info_id;

	private ImageView iv_complete_user_info_clear_inpute_id;

	private EditText et_complete_user_info_phone;

	private ImageView iv_complete_user_info_clear_inpute_phone;

	private EditText et_complete_user_info_verification;

	private Button tv_complete_user_info_verificatuion;

	private ImageButton btn_complete_user_info_back;

	private Button btn_complete_user_info_submit;

	private Button btn_complete_user_info_cancel;

	/**
	 * Set from a MsgException message in either background call and read in the matching
	 * onPostExecute, which resets it to null once shown so a later failure without an exception is
	 * not misreported.
	 */
	private String error;

	/**
	 * One Timer for the whole screen, cancelled in onDestroy; any schedule call after that throws
	 * IllegalStateException, which is caught below.
	 */
	private final Timer timer = new Timer();
	/**
	 * Countdown task currently feeding the handler; replaced on each successful code send, with
	 * the previous one cancelled first so only one ticks at a time.
	 */
	private TimerTask task;
	private User user;
	/**
	 * Seconds left on the countdown, reset to 60 on each successful send and decremented once per
	 * handler tick.
	 */
	private int i = 60;

	/**
	 * Page name passed to the analytics agent so onResume and onPause mark the start and end of
	 * the same page.
	 */
	private String mPageName = "lottery.CompleteUserInfoActivity";

	 @Override public void onResume() {
		 super.onResume();
		 MobclickAgent.onPageStart(mPageName);
		 MobclickAgent.onResume(this);
	 }
	 @Override public void onPause() {
		 super.onPause();
		 MobclickAgent.onPageEnd(mPageName);
		 MobclickAgent.onPause(this);
	 }

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops further timer ticks and drops messages already queued, so the handler cannot
		// update the button's views after the screen is gone.
		timer.cancel();
		handler.removeCallbacksAndMessages(null);
	}

	@Override
	public void initView() {
		// The layout must be set before any findViewById call; initListener relies on every field
		// assigned here being non-null.
		setContentView(R.layout.activity_complete_user_info);
		et_complete_user_info_realname = (EditText) this
				.findViewById(R.id.et_complete_user_info_realname);
		iv_complete_user_info_clear_inpute = (ImageView) this
				.findViewById(R.id.iv_complete_user_info_clear_inpute);
		et_complete_user_info_id = (EditText) this
				.findViewById(R.id.et_complete_user_info_id);
		iv_complete_user_info_clear_inpute_id = (ImageView) this
				.findViewById(R.id.iv_complete_user_info_clear_inpute_id);

		et_complete_user_info_phone = (EditText) this
				.findViewById(R.id.et_complete_user_info_phone);

		iv_complete_user_info_clear_inpute_phone = (ImageView) this
				.findViewById(R.id.iv_complete_user_info_clear_inpute_phone);

		et_complete_user_info_verification = (EditText) this
				.findViewById(R.id.et_complete_user_info_verification);
		tv_complete_user_info_verificatuion = (Button) this
				.findViewById(R.id.tv_complete_user_info_verificatuion);
		btn_complete_user_info_back = (ImageButton) this
				.findViewById(R.id.btn_complete_user_info_back);
		btn_complete_user_info_submit = (Button) this
				.findViewById(R.id.btn_complete_user_info_submit);
		btn_complete_user_info_cancel = (Button) this
				.findViewById(R.id.btn_complete_user_info_cancel);
	}

	@Override
	public void initListener() {
		// Each of the three watchers passes its own field and that field's clear icon to
		// deleteInput on every text change.
		et_complete_user_info_realname.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {
				deleteInput(et_complete_user_info_realname, iv_complete_user_info_clear_inpute);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		et_complete_user_info_id.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {
				deleteInput(et_complete_user_info_id, iv_complete_user_info_clear_inpute_id);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		et_complete_user_info_phone.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {
				deleteInput(et_complete_user_info_phone, iv_complete_user_info_clear_inpute_phone);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		// Clear icons and buttons all route through this activity's onClick, which dispatches on
		// the view id.
		iv_complete_user_info_clear_inpute.setOnClickListener(this);
		iv_complete_user_info_clear_inpute_id.setOnClickListener(this);
		iv_complete_user_info_clear_inpute_phone.setOnClickListener(this);
		btn_complete_user_info_back.setOnClickListener(this);
		btn_complete_user_info_submit.setOnClickListener(this);
		btn_complete_user_info_cancel.setOnClickListener(this);
		tv_complete_user_info_verificatuion.setOnClickListener(this);
	}


	@Override
	public void onClick(View v) {

		switch (v.getId()) {
			case R.id.btn_complete_user_info_back: {// 返回键
				// Back and cancel both close the screen without sending anything.
				finish();
				break;
			}
			case R.id.iv_complete_user_info_clear_inpute: {// 清除真实姓名
				et_complete_user_info_realname.setText("");
				break;
			}
			case R.id.iv_complete_user_info_clear_inpute_id: {// 清除身份证号
				et_complete_user_info_id.setText("");
				break;
			}
			case R.id.iv_complete_user_info_clear_inpute_phone: {// 清除手机号
				et_complete_user_info_phone.setText("");
				break;
			}
			case R.id.tv_complete_user_info_verificatuion: {// 获取验证码
				getVerifivationFromService();
				break;
			}
			case R.id.btn_complete_user_info_submit: {// 完成
				submitCompleteInfo();
				break;
			}
			case R.id.btn_complete_user_info_cancel: {// 取消完成资料
				finish();
				break;
			}
			default:
				break;
		}

	}

	/**
	 * 提交完善资料
	 */
	private void submitCompleteInfo() {
		// Values are trimmed, so a field holding only spaces counts as empty in the check below.
		String realname = et_complete_user_info_realname.getText().toString().trim();
		String idNum = et_complete_user_info_id.getText().toString().trim();
		String phone = et_complete_user_info_phone.getText().toString().trim();
		String verification = et_complete_user_info_verification.getText().toString().trim();

		if (TextUtils.isEmpty(realname) == false
				&& TextUtils.isEmpty(idNum) == false
				&& TextUtils.isEmpty(phone) == false
				&& TextUtils.isEmpty(verification) == false) {

			// Only lengths are checked, not content: an 18-character ID and an 11-character phone
			// such as "13800000000" pass through to the server.
			if (idNum.length() == 18 && phone.length() == 11) {

				// Request shape shared with getVerifivationFromService: an "api" name plus a
				// "body" map that also carries the global user name and token.
				Map<String, Object> params = new HashMap<String, Object>();
				Map<String, String> body = new HashMap<String, String>();

				body.put("userName", GlobalParams.USERNAME);
				body.put("realName", realname);
				body.put("idNumber", idNum);
				body.put("phone", phone);
				body.put("verifyCode", verification);
				body.put("token", GlobalParams.token);
				params.put("api", "setWithdrawInfo");
				params.put("body", body);

				new MyHttpTask<Map<String, Object>, Boolean>() {

					@Override
					protected Boolean doInBackground(Map<String, Object>... pms) {
						// Starts as false, so when the engine throws MsgException the task still
						// returns false, with error set for onPostExecute.
						Boolean result = false;
						try {
							// The factory is looked up by interface and its result cast to the
							// concrete implementation.
							SetWithdrawInfoEnginImpl setWithdrawInfoEnginImpl = (SetWithdrawInfoEnginImpl) BasicFactory
									.getFactory().getInstance(
											SetWithdrawInfoEngin.class);
							result = setWithdrawInfoEnginImpl.setWithDrawInfo(pms[0]);
						} catch (MsgException e) {
							error = e.getMessage();
						}
						return result;
					};

					protected void onPostExecute(Boolean result) {
						PromptManager.showToastTest(getApplication(), " onPostExecute注册结果" + result);
						// Success closes the screen; on failure a non-null error means the engine
						// threw, and the code-error text is shown whatever the exception message
						// was.
						if (result) {
							finish();
						} else {
							if (error!=null){
								Toast.makeText(getApplicationContext(),"验证码错误",Toast.LENGTH_SHORT).show();
								error=null;
							}else{
								Toast.makeText(getApplicationContext(),"服务器繁忙，请稍后~",Toast.LENGTH_SHORT).show();
							}

						}
					}

				}.execute(params);
			} else {
				Toast.makeText(getApplicationContext(),"请输入18位身份证号和11位手机号",Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(getApplicationContext(),"请填写完整",Toast.LENGTH_SHORT).show();
		}

	}

	@SuppressWarnings("unchecked")
	private void getVerifivationFromService() {
		// Only emptiness is checked here; phone length is validated only at submit time.
		String phone = et_complete_user_info_phone.getText().toString().trim();

		if (TextUtils.isEmpty(phone)) {// 判断是否为空
			Toast.makeText(getApplicationContext(),"手机号码不能为空",Toast.LENGTH_SHORT).show();
		} else {
			Map<String, Object> params = new HashMap<String, Object>();
			Map<String, String> body = new HashMap<String, String>();
			body.put("phone", et_complete_user_info_phone.getText().toString().trim());
			body.put("userName", GlobalParams.USERNAME);
			body.put("token", GlobalParams.token);
			params.put("api", "sendVerifyCode");
			params.put("body", body);

			new MyHttpTask<Map<String, Object>, Boolean>() {

				@Override
				protected void onPreExecute() {
					// This toast appears before the request is made, whatever its outcome turns
					// out to be.
					Toast.makeText(CompleteUserInfoActivity.this, "验证码已经发送，请查收", Toast.LENGTH_LONG).show();
				}
				@Override
				protected Boolean doInBackground(Map<String, Object>... pms) {

					// Same factory-and-cast lookup as the submit task, here for the
					// verification-code engine.
					GetVerifyCodeEnginImpl verifyCodeEnginImpl = (GetVerifyCodeEnginImpl) BasicFactory.getFactory()
							.getInstance(GetVerifyCodeEngin.class);
					Boolean result = false;
					try {
						result = verifyCodeEnginImpl.getVerifyCode(pms[0]);
					} catch (MsgException e) {
						error = e.getMessage();
					}
					return result;
				};

				protected void onPostExecute(Boolean result) {
					if (result) {
						// Button is disabled and greyed before the countdown starts, so repeated
						// taps cannot queue more requests.
						tv_complete_user_info_verificatuion.setEnabled(false);
						tv_complete_user_info_verificatuion.setBackgroundResource(R.drawable.gray_button_down);
						i = 60;
						if (task != null) {
							task.cancel();
						}
						// Each tick only posts a message; the view update happens in the handler,
						// not on the timer's thread.
						task = new TimerTask() {
							@Override
							public void run() {
								Message message = new Message();
								message.what = 1;
								handler.sendMessage(message);
							}
						};
						try {
							// First tick after one second, then every second: with i at 60 the
							// button shows 59 after one second, 0 after sixty, and is restored on
							// the sixty-first tick.
							timer.schedule(task, 1000, 1000);
						} catch (IllegalStateException e) {
							// The timer is cancelled once the screen is destroyed.
						}
					} else {
						if (error != null) {
							// Unlike the submit path, this shows the exception's own message text.
							Toast.makeText(getApplicationContext(), error, Toast.LENGTH_SHORT).show();
							error = null;
						} else {
							Toast.makeText(getApplicationContext(),"服务器繁忙，请稍后~",Toast.LENGTH_SHORT).show();
						}
					}
				}

			}.execute(params);
		}

	}

	/**
	 * Created during activity construction, so it is bound to the thread that builds the activity
	 * and the timer's messages are handled there.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// 这里面将textview的值设置成当前i的数字即可~实现每隔一秒改变一次~
			if (i > 0) {
				// Decrement happens before display, so the countdown shows 59 down to 0 rather
				// than 60.
				--i;
				tv_complete_user_info_verificatuion.setText("等待" + i + "秒");
			} else {
				// Reached once i is 0; stopping the task ends the ticks, so the button is
				// re-enabled and relabelled only once.
				task.cancel();// 把任务停掉
				tv_complete_user_info_verificatuion.setEnabled(true);// 把验证码按钮设置为可用
				tv_complete_user_info_verificatuion.setBackgroundResource(R.drawable.btn_bg_green);
				tv_complete_user_info_verificatuion.setText("获取验证码");// 把按钮上的信息改回获取验证码
			}
		}
	};
}
