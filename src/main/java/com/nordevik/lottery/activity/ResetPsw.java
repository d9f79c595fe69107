/*
 * Lets a user set a new password with an SMS verification code. Both buttons are routed through
 * onClick, and submit checks the three fields before sending a resetPassword request on a
 * background task. The request body carries the user name from the launching intent's "name"
 * extra, the code, an MD5 digest of the new password and the global token. On success the screen
 * closes. On failure a toast shows one message when the engine threw and another otherwise; the
 * error field carries that outcome from the worker thread to onPostExecute.
 */
package com.nordevik.lottery.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import com.nordevik.lottery.GlobalParams;
import com.nordevik.lottery.engin.ResetPasswordEngin;
import com.nordevik.lottery.engin.imple.ResetPasswordEnginImpl;
import com.nordevik.lottery.exception.MsgException;
import com.nordevik.lottery.factory.BasicFactory;
import com.nordevik.lottery.util.MD5Utils;
import com.nordevik.lottery.util.PromptManager;
import com.lornera.electricity.R;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class ResetPsw extends BaseActivity {
	/**
	 * 密码
	 */
	private EditText et_new_pwd;

	/**
	 * 返回键
	 */
	private ImageButton btn_reset_pwd_back;

	/**
	 * 提交
	 */
	private Button btn_reset_pwd_submit;

	/**
	 * 再次密码
	 */
	private EditText et_confirm_pwd;
	
	/**
	 * 短信验证码
	 */
	private EditText tv_reset_sms_num;
	
	/**
	 * 错误值
	 */
	private String error ;

	/**
	 * Page name passed to the analytics agent. onPageStart in onResume and onPageEnd in onPause
	 * must stay paired so time on this screen is counted as one page.
	 */
	private String mPageName="lottery.ResetPsw";
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(mPageName);
		MobclickAgent.onResume(this);
	}

	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(mPageName);
		MobclickAgent.onPause(this);
	}

	@Override
	public void initView() {
		setContentView(R.layout.activity_resetpwd);

		tv_reset_sms_num = (EditText) findViewById(R.id.tv_reset_sms_num);
		et_new_pwd = (EditText) findViewById(R.id.et_new_pwd);
		et_confirm_pwd = (EditText) findViewById(R.id.et_confirm_pwd);
		btn_reset_pwd_back = (ImageButton) findViewById(R.id.btn_reset_pwd_back);
		btn_reset_pwd_submit = (Button) findViewById(R.id.btn_reset_pwd_submit);
	}

	@Override
	public void initListener() {
		btn_reset_pwd_back.setOnClickListener(this);
		btn_reset_pwd_submit.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_reset_pwd_back:
			finish();
			break;
		case R.id.btn_reset_pwd_submit:
			submitInfo();
			break;

		default:
			break;
		}
	}

	/**
	 * 提交信息
	 */

	private void submitInfo() {
		/***
		 * 接收重新设置密码
		 */
		String num = tv_reset_sms_num.getText().toString().trim();
		// Trimming means a field holding only spaces counts as empty in the check below, and the
		// password that is compared and hashed is the trimmed text.
		String pwd = et_new_pwd.getText().toString().trim();
		String pwdAgain = et_confirm_pwd.getText().toString().trim();
		// All three fields are required. This check runs before the match test, so an empty pair
		// never reaches equals.
		if (TextUtils.isEmpty(num) || TextUtils.isEmpty(pwd) || TextUtils.isEmpty(pwdAgain)) {
			Toast.makeText(getApplicationContext(), "请将内容填写完整", Toast.LENGTH_SHORT).show();
			return;
		}

		/**
		 * 检测两次密码是否一致
		 */
		if (!pwd.equals(pwdAgain)) {
			Toast.makeText(getApplicationContext(), "两次密码不一致", Toast.LENGTH_SHORT).show();
			return;
		}

		
		/**
		 * 网络请求
		 */
		Map<String, Object> params = new HashMap<String, Object>();
		Map<String, Object> body = new HashMap<String, Object>();
		
		body.put("userName", getIntent().getStringExtra("name"));
		body.put("verifyCode", num);
		// The request carries the MD5 digest of the new password rather than the typed text.
		body.put("newPsw", MD5Utils.encodeMD5(pwd));
		body.put("token", GlobalParams.token);
		
		// The outer map names the endpoint under "api" and nests the fields under "body". The
		// engine receives this whole map as params[0].
		params.put("api", "resetPassword");
		params.put("body", body);

		new MyHttpTask<Map<String, Object>, Boolean>(){

			@Override
			protected void onPreExecute() {
				// 显示对话框
				PromptManager.showProgressDialog(ResetPsw.this);
			}

			@Override
			protected Boolean doInBackground(Map<String, Object>... params) {
				boolean reslut = false;
				
				// The engine is looked up from the factory by its interface and cast to the
				// implementation. An MsgException stores its message in error and leaves the
				// result false.
				ResetPasswordEnginImpl resetPasswordEngin = (ResetPasswordEnginImpl) BasicFactory.getFactory().getInstance(ResetPasswordEngin.class);
				try {
					reslut = resetPasswordEngin.resetPassword(params[0]);
				} catch (MsgException e) {
					error = e.getMessage();
				}
				
				return reslut;
			}

			protected void onPostExecute(Boolean result) {
				PromptManager.closeProgressDialog();
				if(result){
					Toast.makeText(getApplicationContext(), "修改成功", Toast.LENGTH_SHORT).show();
					Intent intent = new Intent();
					intent.setClass(ResetPsw.this, LoginActivity.class);
					ResetPsw.this.finish();
				}else{
					//提交验证码错误
					if(error != null ){
						// Any engine-reported error is shown as a wrong verification code,
						// whatever its message. It is then cleared, so a later failure without an
						// exception falls through to the busy message.
						Toast.makeText(getApplicationContext(), "验证码错误", Toast.LENGTH_SHORT).show();
						error = null;
					}else{
						Toast.makeText(getApplicationContext(), "服务器繁忙请稍后~", Toast.LENGTH_SHORT).show();
					}
				}
			}

		}.execute(params);
	}
}
