/*
 * Changes the signed-in user's password after checking the three input fields on the device. Each
 * field has a clear icon that a TextWatcher keeps in step through deleteInput, and a click on it
 * empties that field. On submit, the old and new passwords are MD5-hashed and sent with the user
 * name and token under the "pswUpdate" api. The PswUpdateEngin does the call inside a MyHttpTask
 * while a progress dialog is shown. The shared error field selects the failure toast.
 */
package com.nordevik.lottery.activity;

import android.content.Intent;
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
import com.nordevik.lottery.engin.PswUpdateEngin;
import com.nordevik.lottery.engin.imple.PswUpdateEnginImpl;
import com.nordevik.lottery.exception.MsgException;
import com.nordevik.lottery.factory.BasicFactory;
import com.nordevik.lottery.fragment.HomeFragmentActivity;
import com.nordevik.lottery.util.MD5Utils;
import com.nordevik.lottery.util.PromptManager;
import com.lornera.electricity.R;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * 修改密码
 *
 */
public class ModifyPswActivity extends BaseActivity{
	
	/**
	 * 原密码
	 */
	private EditText tv_modify_pwd_prepwd;
	/**
	 *原密码的删除键
	 */
	private ImageView iv_modify_pwd_clear_inpute_prepwd;
	/**
	 * 新密码
	 */
	private EditText et_modify_pwd_newpwd;
	/**
	 *新密码的删除键
	 */
	private ImageView iv_modify_pwd_clear_inpute_newpwd;
	/**
	 * 再次输入新密码
	 */
	private EditText et_modify_pwd_newpwd_again;
	/**
	 *再次输入新密码的删除键
	 */
	private ImageView iv_modify_pwd_clear_inpute_newpwd_again;
	/**
	 *返回键
	 */
	private ImageButton btn_modify_pwd_back;
	/**
	 * 提交
	 */
	private Button btn_modify_pwd_submit;
	
	/**
	 * Set in doInBackground from a MsgException and reset to null in onPostExecute once its toast
	 * is shown.
	 */
	private String error;

	/**
	 * Page name passed to Umeng's page start and end calls in onResume and onPause.
	 */
	private String mPageName = "lottery.ModifyPswActivity";
	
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
	public void initView() {
		setContentView(R.layout.activity_modify_pwd);
		tv_modify_pwd_prepwd = (EditText) findViewById(R.id.tv_modify_pwd_prepwd);
		iv_modify_pwd_clear_inpute_prepwd = (ImageView) findViewById(R.id.iv_modify_pwd_clear_inpute_prepwd);
		et_modify_pwd_newpwd = (EditText) findViewById(R.id.et_modify_pwd_newpwd);
		iv_modify_pwd_clear_inpute_newpwd = (ImageView) findViewById(R.id.iv_modify_pwd_clear_inpute_newpwd);
		et_modify_pwd_newpwd_again = (EditText) findViewById(R.id.et_modify_pwd_newpwd_again);
		iv_modify_pwd_clear_inpute_newpwd_again = (ImageView) findViewById(R.id.iv_modify_pwd_clear_inpute_newpwd_again);
		btn_modify_pwd_back = (ImageButton) findViewById(R.id.btn_modify_pwd_back);
		btn_modify_pwd_submit = (Button) findViewById(R.id.btn_modify_pwd_submit);

	}

	@Override
	public void initListener() {
		// All three password fields use the same watcher pattern, each paired with its own clear
		// icon.
		tv_modify_pwd_prepwd.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				deleteInput(tv_modify_pwd_prepwd, iv_modify_pwd_clear_inpute_prepwd);
			
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
		et_modify_pwd_newpwd.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				deleteInput(et_modify_pwd_newpwd, iv_modify_pwd_clear_inpute_newpwd);
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
		
		et_modify_pwd_newpwd_again.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				deleteInput(et_modify_pwd_newpwd_again, iv_modify_pwd_clear_inpute_newpwd_again);
			
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
		iv_modify_pwd_clear_inpute_prepwd.setOnClickListener(this);
		iv_modify_pwd_clear_inpute_newpwd.setOnClickListener(this);
		iv_modify_pwd_clear_inpute_newpwd_again.setOnClickListener(this);
		btn_modify_pwd_back.setOnClickListener(this);
		btn_modify_pwd_submit.setOnClickListener(this);
		
	}

	@Override
	public void onClick(View v) {
		// The back button closes the screen, submit runs validation, and each clear icon empties
		// only its own field.
		switch(v.getId()){
		case R.id.btn_modify_pwd_back:
			finish();
			break;
		case R.id.btn_modify_pwd_submit:
			submitePsw();
			break;
		case R.id.iv_modify_pwd_clear_inpute_prepwd:
			tv_modify_pwd_prepwd.setText("");
			break;
		case R.id.iv_modify_pwd_clear_inpute_newpwd:
			et_modify_pwd_newpwd.setText("");
			break;
		case R.id.iv_modify_pwd_clear_inpute_newpwd_again:
			et_modify_pwd_newpwd_again.setText("");
			break;
		}
		
	}

	/**
	 * 提交修改
	 */
	private void submitePsw(){
		
		// Passwords are trimmed, so leading and trailing spaces never reach the hash.
		String prePwd = tv_modify_pwd_prepwd.getText().toString().trim();
		String newPwd = et_modify_pwd_newpwd.getText().toString().trim();
		// Sameness is checked before emptiness, so two empty fields count as equal and get this
		// message.
		if (prePwd.equals(newPwd)) {
			Toast.makeText(getApplicationContext(), "原密码与新密码不能相同", Toast.LENGTH_SHORT).show();
		} else {
			if (TextUtils.isEmpty(newPwd) || TextUtils.isEmpty(prePwd)) {
				Toast.makeText(getApplicationContext(), "密码不能为空", Toast.LENGTH_SHORT).show();
			} else {
				// The confirmation field is read only after both main fields pass, and it must
				// match the new password exactly.
				String againPwd = et_modify_pwd_newpwd_again.getText().toString().trim();
				if (!againPwd.equals(newPwd)) {
					Toast.makeText(getApplicationContext(), "两次密码输入不一致", Toast.LENGTH_SHORT).show();
				} else {
					// 判断密码长度
					if (newPwd.length() < 6) {
						// Only the new password's length is limited; for example "12345" (5
						// characters) stops here.
						Toast.makeText(getApplicationContext(), "密码至少6位", Toast.LENGTH_SHORT).show();
					} else {
						Map<String, Object> params = new HashMap<>();
						Map<String, String> body = new HashMap<>();
						body.put("userName", GlobalParams.USERNAME);
						// Only MD5 digests of the old and new passwords go into the request body,
						// not the typed text.
						body.put("oldPassword", MD5Utils.encodeMD5(prePwd));
						body.put("newPassword", MD5Utils.encodeMD5(newPwd));
						body.put("token", GlobalParams.token);
						params.put("api", "pswUpdate");
						params.put("body", body);
						new MyHttpTask<Map<String, Object>, Boolean>() {

							protected void onPreExecute() {
								// Shown before the request starts; onPostExecute closes it before
								// any toast, on both success and failure.
								PromptManager.showProgressDialog(ModifyPswActivity.this);
								super.onPreExecute();
							};
							
							@Override
							protected Boolean doInBackground(
									Map<String, Object>... params) {

								// The factory returns the instance by interface, and it is cast to
								// the concrete class to call pswUpdate.
								PswUpdateEnginImpl pswUpdateEnginImpl = (PswUpdateEnginImpl) BasicFactory
										.getFactory().getInstance(
												PswUpdateEngin.class);
								Boolean b;
								try {
									b = pswUpdateEnginImpl.pswUpdate(params[0]);
								} catch (MsgException e) {
									error = e.getMessage();
									b = false;
								}
								return b;
							}

							@Override
							protected void onPostExecute(Boolean result) {
								PromptManager.closeProgressDialog();
								if (result) {
									Toast.makeText(ModifyPswActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
									Intent intent = new Intent();
									intent.setClass(ModifyPswActivity.this,
											HomeFragmentActivity.class);
									finish();
								} else {

									// A non-null error means the server sent a MsgException, shown
									// as "修改失败"; otherwise the busy message is shown.
									if (error != null) {
										Toast.makeText(getApplicationContext(), "修改失败", Toast.LENGTH_SHORT).show();
										error = null;
									} else {
										Toast.makeText(getApplicationContext(), "服务器繁忙，请稍后~",
												Toast.LENGTH_SHORT).show();
									}
								}
							}
						}.execute(params);

					}
				}
			}
		}

	}
}
