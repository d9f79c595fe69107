/*
 * Shows the bound bank card and the withdrawable balance, and sends a withdrawal request. initView
 * fills the views from the sp preferences and from User.userinfo. initListener routes the three
 * buttons to onClick, and the submit button leads to submitWithDraw. submitWithDraw checks the
 * amount locally, then runs a MyHttpTask whose callbacks show a progress dialog, call the withdraw
 * engine and report the outcome. The error field carries an engine message from doInBackground to
 * onPostExecute, and onResume and onPause report page start and end to MobclickAgent as a pair.
 */
package com.nordevik.lottery.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nordevik.lottery.GlobalParams;
import com.nordevik.lottery.domain.Bank;
import com.nordevik.lottery.domain.User;
import com.nordevik.lottery.engin.WithDrawEngin;
import com.nordevik.lottery.engin.imple.WithDrawEnginImpl;
import com.nordevik.lottery.exception.MsgException;
import com.nordevik.lottery.factory.BasicFactory;
import com.nordevik.lottery.fragment.HomeFragmentActivity;
import com.nordevik.lottery.util.CommonUtils;
import com.nordevik.lottery.util.PromptManager;
import com.lornera.electricity.R;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class WithDrawActivity extends BaseActivity {
	private ImageButton btn_withdraw_back;
	
	private ImageButton ibtn_withdraw_modify;
	private ImageView iv_withdraw_bank_pic;
	private TextView tv_withdraw_location;
	private TextView tv_withdraw_number;
	private TextView tv_withdraw_available;
	private Button btn_withdraw_submit;
	private EditText et_withdraw_money;
	private TextView tv_prompt;
	private Bank bank = new Bank();
	/**
	 * Static and replaced by every shakeAnimation call, so it only ever holds the latest shake.
	 */
	private static Animation translateAnimation;//抖动动画
	private String mPageName = "lottery.WithDrawActivity";
	
	/**
	 * Pages are tracked by hand because HYApplication turns off automatic activity duration
	 * tracking; each onPageStart needs the matching onPageEnd in onPause with the same mPageName.
	 */
	@Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(mPageName); //统计页面
        MobclickAgent.onResume(this);          //统计时长
    }
	@Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(mPageName);
        MobclickAgent.onPause(this);
    }
	@Override
	public void initView() {
		setContentView(R.layout.activity_withdraw);
		// Both values fall back to a placeholder text when nothing is stored under these keys.
		String bankLocation = sp.getString("province_now", "未绑定");
		String bankNum = sp.getString("bankNum","未绑定");
		btn_withdraw_back = (ImageButton) findViewById(R.id.btn_withdraw_back);//返回
		
		ibtn_withdraw_modify = (ImageButton) findViewById(R.id.ibtn_withdraw_modify);
		iv_withdraw_bank_pic = (ImageView) findViewById(R.id.iv_withdraw_bank_pic);
		// The stored bank name, with a fixed default, is looked up in the CommonUtils.getBanks()
		// map; a name missing from the map gives null, and then the b001 drawable is shown.
		Integer id = (Integer) CommonUtils.getBanks().get(sp.getString("bankName", "中国银行"));
		if(id == null){
			iv_withdraw_bank_pic.setImageResource(R.drawable.b001);
		}else{
			iv_withdraw_bank_pic.setImageResource(id);
		}
		tv_withdraw_location = (TextView) findViewById(R.id.tv_withdraw_location);
		tv_withdraw_location.setText(bankLocation);
		tv_withdraw_number = (TextView) findViewById(R.id.tv_withdraw_number);
		tv_withdraw_number.setText(bankNum);
		
		tv_withdraw_available = (TextView) findViewById(R.id.tv_withdraw_available);
		tv_withdraw_available.setText(getAvailable());
		
		btn_withdraw_submit = (Button) findViewById(R.id.btn_withdraw_submit);
		et_withdraw_money = (EditText) findViewById(R.id.et_withdraw_money);
		tv_prompt = (TextView) findViewById(R.id.tv_prompt);
		et_withdraw_money.addTextChangedListener(new TextWatcher() {
			
			// When exactly one character was inserted and the text now starts with '0', the whole
			// field is cleared, so typing "0" into an empty field leaves it empty. Clearing calls
			// back with count 0, so it does not repeat, and pasting several characters at once is
			// not checked.
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// 不允许以0开头
				if(count==1&&(s.charAt(0)=='0')){
					et_withdraw_money.setText("");
				}
			}
			

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}

			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
		
	}
	/**
	 * Appends whatever getWithdrawPart returns to a StringBuilder, so the value is shown in its
	 * default string form.
	 */
	private CharSequence getAvailable() {
		return new StringBuilder().append(User.userinfo.getWithdrawPart()).toString();
	}

	/**
	 * Set from a MsgException message during the withdraw call and cleared once shown, so a later
	 * failure without a message falls back to the generic toast.
	 */
	private String error;
	@Override
	public void initListener() {
		// Relies on initView having assigned these buttons first, or this throws
		// NullPointerException; all three share this activity's onClick.
		ibtn_withdraw_modify.setOnClickListener(this);
		btn_withdraw_back.setOnClickListener(this);
		btn_withdraw_submit.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_withdraw_back://返回
			finish();
			break;
			
		case R.id.ibtn_withdraw_modify://修改绑定的银行
			PromptManager.showToastTest(getApplication(), "修改绑定的银行");
			break;
		case R.id.btn_withdraw_submit://确认充值
			PromptManager.showToastTest(this, "确认充值");
			submitWithDraw();
			break;
	}
	}
	

	private void submitWithDraw() {
		int money;
		try {
			// Empty, non-numeric or out-of-int-range text makes parseInt throw and counts as 0, so
			// it fails the minimum check; "abc" and "99999999999" both become 0.
			money = Integer.parseInt(et_withdraw_money.getText().toString().trim());
		} catch (NumberFormatException e) {
			money = 0;
		}
		// Amounts under 10 are rejected locally: "9" shakes the field and turns the prompt red,
		// while "10" goes on to the request.
		if(money<10){
			et_withdraw_money.startAnimation(shakeAnimation(5));
			tv_prompt.setTextColor(getResources().getColor(R.color.red));
		}else{
			tv_prompt.setTextColor(getResources().getColor(R.color.check_box));
		Map<String, Object> params = new HashMap<String, Object>();
		Map<String, Object> body = new HashMap<String, Object>();
		body.put("userName", GlobalParams.USERNAME);
		// Parsing again cannot fail here, since the same text has already parsed to at least 10.
		body.put("money", Integer.parseInt(et_withdraw_money.getText().toString().trim()));
		body.put("token", GlobalParams.token);
		// The request map holds the api name and a nested body with user name, amount and token;
		// it is passed as the task's single argument and read back as params[0].
		params.put("api", "withdraw");
		params.put("body", body);
		new MyHttpTask<Map<String,Object>, Boolean>() {

				@Override
				protected void onPreExecute() {
					PromptManager.showProgressDialog(WithDrawActivity.this);
				}
			@Override
			protected Boolean doInBackground(Map<String, Object>... params) {
				boolean result = false;
				// The factory is asked for the WithDrawEngin interface, but the result is cast to
				// WithDrawEnginImpl, so any other implementation throws ClassCastException here.
				WithDrawEnginImpl engin = (WithDrawEnginImpl)BasicFactory.getFactory().getInstance(WithDrawEngin.class);
				try {
					// A MsgException leaves result false and keeps its message in error; other
					// exceptions are not caught here.
					result = engin.withDraw(params[0]);
				} catch (MsgException e) {
					error = e.getMessage();
				}
				return result;
			}
			@Override
			protected void onPostExecute(Boolean result) {
				PromptManager.closeProgressDialog();
				// On success a toast is shown and the activity finishes.
				if(result){
					Toast.makeText(WithDrawActivity.this, "提现成功！", Toast.LENGTH_SHORT).show();
					Intent intent = new Intent();
					intent.setClass(WithDrawActivity.this, HomeFragmentActivity.class);
					
					finish();
				}else{
					// error is reset after it is shown so it cannot carry into the next attempt's
					// result.
					if (error != null) {
						Toast.makeText(GlobalParams.CONTEXT, error, Toast.LENGTH_SHORT).show();
						error = null;
					}else{
						Toast.makeText(GlobalParams.CONTEXT, "服务器繁忙，请稍后~", Toast.LENGTH_SHORT).show();
					}
				}
			}
			
		}.execute(params);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
	}
	/**
	 * Moves the view from 0 to 10 pixels on x with a CycleInterpolator of CycleTimes cycles over
	 * 1000 ms; with 5 cycles, each swing back and forth takes 200 ms.
	 */
	public static Animation shakeAnimation(int CycleTimes) {
		translateAnimation = new TranslateAnimation(0, 10, 0, 0);
		translateAnimation.setInterpolator(new CycleInterpolator(CycleTimes));
		translateAnimation.setDuration(1000);
		return translateAnimation;
	}

}
