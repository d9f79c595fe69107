/*
 * Tops up the account in two halves. onClick checks the amount, keeps it in money, sets
 * inPayStatus and opens the payment screen Initialize. When the user returns, onResume parses the
 * payment result XML and calls recharge only for response code "0000". recharge posts the recharge
 * api with user name, amount, type and token; on success it refreshes the menu's user info and
 * closes the screen.
 */
package com.nordevik.lottery.activity;

import android.content.Intent;
import android.graphics.Color;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Xml;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvilio.umspay.activity.Initialize;
import com.lanvilio.umspay.util.Utils;
import com.lornera.electricity.control.handler.PayResultParserHandler;
import com.nordevik.lottery.GlobalParams;
import com.nordevik.lottery.engin.RechargeEngin;
import com.nordevik.lottery.engin.imple.RechargeEnginImpl;
import com.nordevik.lottery.exception.MsgException;
import com.nordevik.lottery.factory.BasicFactory;
import com.nordevik.lottery.util.CommonUtils;
import com.nordevik.lottery.util.PromptManager;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * 充值页面（菜单“充值”按钮打开）：银联支付成功后通过 recharge 接口给账户充值
 */
public class RechargeActivity extends BaseActivity {
	private EditText et_recharge_money;
	private Button btn_recharge_submit;
	private Button btn_recharge_back;
	/**
	 * Set when the payment screen is opened and cleared as soon as its result is handled, so a
	 * plain resume does nothing and each started payment is handled once.
	 */
	private boolean inPayStatus = false;
	/**
	 * Kept from the click until the payment screen returns, because recharge reads it only then.
	 */
	private int money;
	private String error;
	private String mPageName = "lottery.RechargeActivity";

	@Override
	public void onResume() {
		super.onResume();
		// 接收银联支付结果，支付成功才充值
		if (inPayStatus && Utils.getPayResult() != null) {
			inPayStatus = false;
			PayResultParserHandler handler = new PayResultParserHandler();
			try {
				// A parse failure is only logged; the code check below still runs on the handler.
				Xml.parse(Utils.getPayResult(), handler);
			} catch (Exception e) {
				e.printStackTrace();
			}
			if ("0000".equals(handler.getRespCode())) {
				recharge();
			} else {
				// Shows the payment's own description, or a generic not-completed text when that
				// is empty.
				Toast.makeText(getApplicationContext(), TextUtils.isEmpty(handler.getRespDesc()) ? "支付未完成"
						: handler.getRespDesc(), Toast.LENGTH_SHORT).show();
			}
		}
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
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setPadding(24, 24, 24, 24);
		TextView tv_title = new TextView(this);
		tv_title.setText("账户充值（元）");
		tv_title.setTextColor(Color.DKGRAY);
		tv_title.setTextSize(16);
		root.addView(tv_title);
		et_recharge_money = new EditText(this);
		et_recharge_money.setHint("请输入充值金额");
		et_recharge_money.setInputType(InputType.TYPE_CLASS_NUMBER);
		root.addView(et_recharge_money);
		btn_recharge_submit = new Button(this);
		btn_recharge_submit.setText("银联支付充值");
		root.addView(btn_recharge_submit);
		btn_recharge_back = new Button(this);
		btn_recharge_back.setText("返回");
		root.addView(btn_recharge_back);
		setContentView(root);
	}

	@Override
	public void initListener() {
		btn_recharge_submit.setOnClickListener(this);
		btn_recharge_back.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v == btn_recharge_back) {
			finish();
		} else if (v == btn_recharge_submit) {
			String input = et_recharge_money.getText().toString().trim();
			// Empty input is rejected before parsing, and so are zero and negative amounts.
			// Example: "0" shows the toast, while "50" goes on with money = 50.
			if (TextUtils.isEmpty(input) || Integer.parseInt(input) <= 0) {
				Toast.makeText(getApplicationContext(), "请输入充值金额", Toast.LENGTH_SHORT).show();
				return;
			}
			money = Integer.parseInt(input);
			inPayStatus = true;
			// 开始银联支付，订单号为本次流水号
			Intent intent = new Intent(this, Initialize.class);
			// Each payment gets a fresh 32-character flow code from createFlowCode, passed as the
			// xml extra.
			intent.putExtra("xml", new CommonUtils(this).createFlowCode());
			intent.putExtra("istest", "0");
			startActivity(intent);
		}
	}

	private void recharge() {
		Map<String, Object> params = new HashMap<String, Object>();
		Map<String, Object> body = new HashMap<String, Object>();
		body.put("userName", GlobalParams.USERNAME);
		body.put("money", money);
		body.put("typeId", 1);// 充值方式：银联
		body.put("token", GlobalParams.token);
		params.put("api", "recharge");
		params.put("body", body);
		new MyHttpTask<Map<String, Object>, Boolean>() {
			@Override
			protected void onPreExecute() {
				PromptManager.showProgressDialog(RechargeActivity.this);
			}

			@Override
			protected Boolean doInBackground(Map<String, Object>... params) {
				RechargeEnginImpl impl = (RechargeEnginImpl) BasicFactory.getFactory()
						.getInstance(RechargeEngin.class);
				try {
					return impl.recharge(params[0]);
				} catch (MsgException e) {
					error = e.getMessage();
					// Returning false with error set lets onPostExecute tell a server message
					// apart from a plain failure.
					return false;
				}
			}

			@Override
			protected void onPostExecute(Boolean result) {
				PromptManager.closeProgressDialog();
				if (result) {
					Toast.makeText(getApplicationContext(), "充值成功", Toast.LENGTH_SHORT).show();
					// 刷新菜单中的余额
					if (GlobalParams.menu != null) {
						GlobalParams.menu.getUserInfo();
					}
					finish();
				} else if (error != null) {
					Toast.makeText(getApplicationContext(), error, Toast.LENGTH_SHORT).show();
					error = null;
				} else {
					// The call failed but left no message, so a generic busy text is shown.
					Toast.makeText(getApplicationContext(), "服务器繁忙，请稍后~", Toast.LENGTH_SHORT).show();
				}
			}
		}.executeProxy(params);
	}
}
