/*
 * Changes the user's bound phone number with a verification code. The number comes from the
 * "phonenum" extra, and both buttons are wired only when it is present. `doTimer` runs a
 * background countdown that sends each remaining second to `TimerHandler`, which writes it on the
 * get-code button while the button is unclickable. The countdown starts in `initView` and again
 * after each successful code request. Submit sends the number, the typed code and the current user
 * id to the same `changeTelephone` endpoint; on success it stores the number, returns RESULT_OK
 * and goes back.
 */
package com.lornera.electricity.view.activity;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lornera.electricity.R;
import com.lornera.electricity.common.Utility;
import com.lornera.electricity.domain.GetVerifyCodeParserBean;
import com.lornera.elementlib.common.LogTool;
import com.lornera.elementlib.control.listener.DataCallback;
import com.lornera.elementlib.domain.ElementParserBean;
import com.lornera.elementlib.domain.RequestBean;
import com.umeng.analytics.MobclickAgent;

import java.util.LinkedHashMap;

public class BindingMobilePhoneActivity extends BaseActivity {
	private TextView tv_phonenum = null;
	private EditText et_verification_code = null;
	private Button btn_get_verification_code = null;
	private Button btn_submit = null;
	private String PhoneNum = null;

	/**
	 * Built during activity construction, so the no-argument Handler constructor ties it to that
	 * thread's Looper, the UI thread; this lets the countdown thread change the button safely
	 * through it.
	 */
	private TimerHandler mHandler = new TimerHandler();
	
	private String mPageName = "BindingMobilePhoneActivity";

	@Override
	protected void initView() {
		setContentView(R.layout.activity_binding_mobile_phone);
		tv_phonenum = (TextView) findViewById(R.id.tv_phonenum);
		et_verification_code = (EditText) findViewById(R.id.et_verification_code);
		btn_get_verification_code = (Button) findViewById(R.id.btn_get_verification_code);
		btn_submit = (Button) findViewById(R.id.btn_submit);
		// 启动60秒倒计时，期间获取验证码按钮不可点击
		doTimer();
	}

	@Override
	protected void initData() {
		showBackBtn();
		setTitle("更换绑定手机");
		PhoneNum = getIntent().getStringExtra("phonenum");
		// With no number, neither button gets a listener, so taps do nothing.
		if (PhoneNum != null) {
			tv_phonenum.setText(PhoneNum);

			btn_get_verification_code.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					getVerifyCode();
				}
			});
			btn_submit.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					compareVerifyCode();
				}
			});

		}
	}

	@Override
	public void onClick(View v) {
	}

	/**
	 * Sends only the telephone; success restarts the countdown, and any failure shows a toast
	 * without touching the button.
	 */
	private void getVerifyCode() {
		try {
			RequestBean requestBean = new RequestBean();
			LinkedHashMap<String, Object> map = new LinkedHashMap<String, Object>();
			
			// 设置调用参数
			map.put("telephone", PhoneNum);
			requestBean.setRequestDataMap(map);
			requestBean.setContext(this);
			requestBean.setRequestUrl("changeTelephone");
			requestBean.setParseClass(GetVerifyCodeParserBean.class);

			serverDataManager.getDataFromServerHttpGet(requestBean,
					new DataCallback<GetVerifyCodeParserBean>() {

						@Override
						public void processData(
								GetVerifyCodeParserBean tParserBean,
								String result, boolean isLoadedFromCache) {
							// 如果解析后的结果为空，代表解析错误
							if (tParserBean != null) {
								// 当调取接口成功时，重新开始倒计时
								if ("0".equals(tParserBean.getErrorCode())) {
									doTimer();
								} else {
									showToastShort(tParserBean
											.getErrorMessage());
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

	private void compareVerifyCode() {
		try {
			RequestBean requestBean = new RequestBean();
			LinkedHashMap<String, Object> map = new LinkedHashMap<String, Object>();
			
			// 设置调用参数
			map.put("telephone", PhoneNum);
			// The code is sent exactly as typed, with no local length or emptiness check.
			map.put("verifyCode",et_verification_code.getText().toString());
			map.put("userId", Utility.getCurrentAccount(BindingMobilePhoneActivity.this).getContent().getUSER_ID());
			requestBean.setRequestDataMap(map);
			requestBean.setContext(this);
			requestBean.setRequestUrl("changeTelephone");
			requestBean.setParseClass(ElementParserBean.class);

			serverDataManager.getDataFromServer(requestBean,
					new DataCallback<ElementParserBean>() {

						@Override
						public void processData(
								ElementParserBean tParserBean,
								String result, boolean isLoadedFromCache) {
							// 如果解析后的结果为空，代表解析错误
							if (tParserBean != null) {
								// 当调取接口成功时，保存新手机号并返回
								if ("0".equals(tParserBean.getErrorCode())) {
									// Stored under SP_MAIN_USERNAME before finishing, so the
									// caller can read the new number once it sees RESULT_OK.
									Utility.saveStringToMainSP(BindingMobilePhoneActivity.this, "SP_MAIN_USERNAME", PhoneNum);
									BindingMobilePhoneActivity.this.setResult(Activity.RESULT_OK);
									back();
								} else {
									showToastShort(tParserBean
											.getErrorMessage());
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

	/**
	 * Counts leftTime from 60 down to 0 inclusive, so 61 messages ("60" … "0") arrive about one
	 * second apart. The button is then made clickable again and relabelled.
	 */
	private void doTimer() {

		new Thread(new Runnable() {

			int leftTime = 60;

			@Override
			public void run() {
				while (leftTime >= 0) {
					// what=1 is the only code handleMessage acts on; obj carries the text to show.
					mHandler.obtainMessage(1, "" + leftTime).sendToTarget();
					leftTime--;
					mHandler.post(new Runnable() {
						@Override
						public void run() {
							btn_get_verification_code.setClickable(false);
						}
					});
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				// Posted to the same handler queue after the last count, so re-enabling and the
				// final label run after "0" has been displayed.
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						btn_get_verification_code.setClickable(true);
					}
				});
				mHandler.obtainMessage(1, "重获验证码").sendToTarget();

			}
		}).start();
	}
	/**
	 * 更新获取验证码按钮上的文字
	 * 
	 */
	public class TimerHandler extends Handler {

		/**
		 * Mirrors Handler's constructors; the activity uses the no-argument one.
		 */
		public TimerHandler() {
			super();
		}

		public TimerHandler(Callback callback) {
			super(callback);
		}

		public TimerHandler(Looper looper, Callback callback) {
			super(looper, callback);
		}

		public TimerHandler(Looper looper) {
			super(looper);
		}

		/**
		 * Sets the button text from msg.obj for what=1 and ignores every other code.
		 */
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			switch (msg.what) {
			case 1:
				String txt = msg.obj.toString();
				btn_get_verification_code.setText(txt);
				break;

			default:
				break;
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Paired with the onPageEnd and onPause calls below, using the same page name.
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
