/*
 * Lets the signed-in user bind a new phone number in two network steps: request an SMS
 * verification code for the typed number, then submit that number with the received code. Both
 * steps build a params map holding an "api" name and a "body" map carrying userName and token from
 * GlobalParams. Each step runs its engine, fetched from BasicFactory, inside a MyHttpTask. A
 * MsgException's message is parked in the shared error field so onPostExecute can pick a toast. A
 * successful code request starts a 60-second countdown driven by the shared Timer and the handler.
 * The Timer is cancelled in onDestroy.
 */
package com.nordevik.lottery.activity;

import android.content.Intent;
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
import com.nordevik.lottery.engin.PhoneUpdateEngin;
import com.nordevik.lottery.engin.imple.GetVerifyCodeEnginImpl;
import com.nordevik.lottery.engin.imple.PhoneUpdateEnginImpl;
import com.nordevik.lottery.exception.MsgException;
import com.nordevik.lottery.factory.BasicFactory;
import com.nordevik.lottery.fragment.HomeFragmentActivity;
import com.lornera.electricity.R;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class ModifyPhoneActivity extends BaseActivity{
	
	/**
	 * 新手机号输入框
	 */
	private EditText et_modify_pwd_prepwd;
	/**
	 *新手机号的删除键
	 */
	private ImageView iv_modify_pwd_clear_inpute;
	/**
	 * 新手机号的验证码输入框
	 */
	private EditText et_modify_phone_verification;
	/**
	 * 获取新手机款的验证码
	 */
	private Button btn_modify_phone_verification;
	/**
	 *返回键
	 */
	private ImageButton btn_modify_phone_back;
	/**
	 * 提交
	 */
	private Button btn_modify_phone_submit;

	/**
	 * Shared User.userinfo instance; its phone is compared against the new number, and its
	 * userName is overwritten before each code request.
	 */
	private User user = User.userinfo;
	
	/**
	 * Written in doInBackground when the engine throws MsgException, read and reset to null in
	 * onPostExecute; null there means the call failed without an exception message.
	 */
	private String error;
	
	/**
	 * One Timer for the activity's lifetime; each successful code request schedules a new task on
	 * it, and onDestroy cancels it for good.
	 */
	private final Timer timer = new Timer();
	
	private TimerTask task;
	
	/**
	 * Seconds left on the code button; reset to 60 on each successful request and counted down
	 * once per handler message.
	 */
	private  int i = 60;
	
	/**
	 * Page name reported to Umeng analytics; the same string opens the page in onResume and closes
	 * it in onPause.
	 */
	private String mPageName = "lottery.ModifyPhoneActivity";
 
    /**
     * 复写handerMessage处理倒数
     */
	Handler handler = new Handler(){
		
    	 
    	// Runs once per TimerTask tick. With i reset to 60, the first tick after one second shows
    	// "等待59秒". After 60 ticks the button reads "等待0秒", and the 61st tick cancels the task and
    	// restores the enabled button.
    	public void handleMessage(Message msg){
    		if (i > 0) {
				i--;
				btn_modify_phone_verification.setText("等待"+i+"秒");
				  
	          } else {
	            task.cancel();
	            btn_modify_phone_verification.setEnabled(true);
	            btn_modify_phone_verification.setBackgroundResource(R.drawable.yanzhengma_icon);
	            btn_modify_phone_verification.setText("获取验证码");
	          }
    	}
    };
	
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

	@Override
	protected void onDestroy() {
		timer.cancel();
		super.onDestroy();
	}

	@Override
	public void initView() {
		setContentView(R.layout.activity_modify_phone);
		et_modify_pwd_prepwd = (EditText) findViewById(R.id.et_modify_pwd_prepwd);
		iv_modify_pwd_clear_inpute = (ImageView) findViewById(R.id.iv_modify_pwd_clear_inpute);
		et_modify_phone_verification = (EditText) findViewById(R.id.et_modify_phone_verification);
		btn_modify_phone_verification = (Button) findViewById(R.id.btn_modify_phone_verification);
		btn_modify_phone_back = (ImageButton) findViewById(R.id.btn_modify_phone_back);
		btn_modify_phone_submit = (Button) findViewById(R.id.btn_modify_phone_submit);
	}

	@Override
	public void initListener() {
		/***
		 * 清空输入的文本
		 */
		et_modify_pwd_prepwd.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Called on every edit of the phone field, passing the field and its clear icon to
				// deleteInput.
				deleteInput(et_modify_pwd_prepwd, iv_modify_pwd_clear_inpute);
			
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
		// All four views share this activity's onClick, which dispatches on view id.
		iv_modify_pwd_clear_inpute.setOnClickListener(this);
		btn_modify_phone_back.setOnClickListener(this);
		btn_modify_phone_submit.setOnClickListener(this);
		btn_modify_phone_verification.setOnClickListener(this);
	}


	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.btn_modify_phone_back://返回
			finish();
			break;
		case R.id.iv_modify_pwd_clear_inpute://输入的手机号文本
			et_modify_pwd_prepwd.setText("");
			break;
		case R.id.btn_modify_phone_verification://获取验证码
			getVerifivationFromService();
			break;
		case R.id.btn_modify_phone_submit://提交
			submitInfo();
			
			break;
		}
	}

	/**
	 * 获取验证码
	 */
	private void getVerifivationFromService() {
		// Keeps the shared user's name in step with GlobalParams before the request is built.
		user.setUserName(GlobalParams.USERNAME);
		System.out.println(GlobalParams.USERNAME+"----------------");
		String phone = et_modify_pwd_prepwd.getText().toString().trim();
		// Only emptiness is checked here; length and sameness with the current number are checked
		// only on submit.
		if (TextUtils.isEmpty(phone)) {
			Toast.makeText(getApplicationContext(), "手机号码不能为空", Toast.LENGTH_SHORT).show();
		} else {
			Map<String, Object> params = new HashMap<String, Object>();
			Map<String, String> body = new HashMap<String, String>();
			body.put("phone", phone);
			body.put("userName", GlobalParams.USERNAME);
			body.put("token", GlobalParams.token);
			params.put("api", "sendVerifyCode");
			params.put("body", body);
			
			new MyHttpTask<Map<String, Object>, Boolean>() {
				protected void onPreExecute() {
					// Disabled before the request so repeated taps cannot start parallel requests;
					// only the failure branch or the end of the countdown enables it again.
					btn_modify_phone_verification.setEnabled(false);
				};
				@Override
				protected Boolean doInBackground(Map<String, Object>... params) {
					// The factory returns the instance by interface, and it is cast to the
					// concrete class to call getVerifyCode.
					GetVerifyCodeEnginImpl getVerifyCodeEnginImpl = (GetVerifyCodeEnginImpl) BasicFactory
							.getFactory().getInstance(GetVerifyCodeEngin.class);
					
					Boolean b;
					try {
						b = getVerifyCodeEnginImpl.getVerifyCode(params[0]);
					} catch (MsgException e) {
						error = e.getMessage();
						b = false;
					}
					return b;
				}
				@Override
				protected void onPostExecute(Boolean result) {
					// On success the button stays disabled and shows the gray background while the
					// countdown runs.
					if (result) {
						Toast.makeText(ModifyPhoneActivity.this, "短信已经发送，请查收", Toast.LENGTH_LONG).show();
						btn_modify_phone_verification.setBackgroundResource(R.drawable.gray_button_down);
						i= 60;
						// Each tick only posts a message, so the button text is changed in
						// handler.handleMessage, not in the task.
						task = new TimerTask() {
				            public void run() {
				              Message message = new Message();
				              message.what = 1;
				              handler.sendMessage(message);
				            }
				          };
				          // Timer.schedule throws IllegalStateException once the timer has been
				          // cancelled, so a reply arriving after onDestroy is ignored here.
				          try {
				            timer.schedule(task, 1000, 1000);
				          } catch (IllegalStateException e) {
				            // The timer is cancelled once the screen is destroyed.
				          }
					} else {
						btn_modify_phone_verification.setEnabled(true);
						if(error != null) {
							// The exception message "402" gets its own toast; any other message or
							// no message gets the busy toast.
							if (error.equals("402")) {
								Toast.makeText(getApplicationContext(), "获取失败", Toast.LENGTH_SHORT).show();
							} else {
								Toast.makeText(getApplicationContext(), "服务器繁忙，请稍后~", Toast.LENGTH_SHORT).show();
							}
							// Cleared so a later failure without an exception does not reuse this
							// message.
							error = null;
						} else {
							Toast.makeText(getApplicationContext(), "服务器繁忙，请稍后~", Toast.LENGTH_SHORT).show();
						}
					}
				}
			}.execute(params);
		}
	}
	
	/**
	 * 提交修改后的手机号
	 */
	 private void submitInfo(){
		//1.获取数据
		//2.判断数据是否合法:非空
		//3.判断验证符是否正确
		//4.提交
		String newPhoneNum = et_modify_pwd_prepwd.getText().toString().trim();
		 String verifyCode = et_modify_phone_verification.getText().toString().trim();
		 // Input is checked in order: both fields non-empty, then exactly 11 characters, then
		 // different from the stored phone.
		 if (TextUtils.isEmpty(newPhoneNum)||TextUtils.isEmpty(verifyCode)) {
			 Toast.makeText(getApplicationContext(), "请填写完整", Toast.LENGTH_SHORT).show();
		} else {
			// Example: a 10-digit entry such as "1380013800" fails here and shows "请输入11位手机号"
			// without any request.
			if (newPhoneNum.length() == 11) {
				// 判断是否与原手机号相同
				if (user.getPhone().equals(newPhoneNum)) {
					Toast.makeText(getApplicationContext(), "请输入与原始不同的号码", Toast.LENGTH_SHORT).show();
				} else {
					// Same envelope as the code request, with the "phoneUpdate" api and the
					// newPhoneNum and verifyCode entries.
					Map<String, Object> params = new HashMap<>();
					Map<String, String> body = new HashMap<>();
					body.put("newPhoneNum", newPhoneNum);
					body.put("userName", GlobalParams.USERNAME);
					body.put("verifyCode", verifyCode);
					body.put("token", GlobalParams.token);
					params.put("api", "phoneUpdate");
					params.put("body", body);
					new MyHttpTask<Map<String, Object>, Boolean>(){
						@Override
						protected Boolean doInBackground(
								Map<String, Object>... params) {
							PhoneUpdateEnginImpl phoneUpdateEnginImpl = (PhoneUpdateEnginImpl) BasicFactory
									.getFactory().getInstance(PhoneUpdateEngin.class);
							Boolean  b;
							try {
								b = phoneUpdateEnginImpl.phoneUpdate(params[0]);
							} catch (MsgException e) {
								error = e.getMessage();
								b = false;
							}
							
							return b;
						}
						@Override
						protected void onPostExecute(Boolean result) {
							// On success the screen simply closes.
							if (result) {
								Intent intent =new Intent();
								intent.setClass(ModifyPhoneActivity.this, HomeFragmentActivity.class);
								finish();
							}else {
								// Any MsgException on this call is shown as a wrong-code message,
								// whatever its text.
								if (error != null) {
									Toast.makeText(getApplicationContext(), "验证码错误", Toast.LENGTH_SHORT).show();
									error = null;
								} else {
									Toast.makeText(getApplicationContext(), "服务器繁忙", Toast.LENGTH_SHORT).show();
								}
							}
						}
					}.execute(params);
				}
			} else {
				Toast.makeText(getApplicationContext(), "请输入11位手机号", Toast.LENGTH_SHORT).show();
			}
		}
		
	 }
}
