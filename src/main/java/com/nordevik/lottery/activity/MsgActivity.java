/*
 * Shows the server notice for the logged-in user. initView builds the text view with a loading
 * message and starts getNotice at once. getNotice runs the engine call in a MyHttpTask; a
 * MsgException leaves its message in the shared error field. onPostExecute shows that message
 * once, clears it, and writes the notice or a fallback text into tv_msg.
 */
package com.nordevik.lottery.activity;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nordevik.lottery.GlobalParams;
import com.nordevik.lottery.engin.GetNoticeEngin;
import com.nordevik.lottery.engin.imple.GetNoticeEnginImpl;
import com.nordevik.lottery.exception.MsgException;
import com.nordevik.lottery.factory.BasicFactory;
import com.nordevik.lottery.util.PromptManager;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * 消息提示页面（菜单消息入口打开）：显示服务器的通知
 */
public class MsgActivity extends BaseActivity {
	private Button btn_msg_back;
	private TextView tv_msg;
	/**
	 * Carries an engine failure message from doInBackground to onPostExecute; it is reset to null
	 * after being shown, so a later result does not show it again.
	 */
	private String error;
	private String mPageName = "lottery.MsgActivity";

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
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setPadding(24, 24, 24, 24);
		tv_msg = new TextView(this);
		tv_msg.setText("消息加载中…");
		tv_msg.setTextColor(Color.DKGRAY);
		tv_msg.setTextSize(16);
		root.addView(tv_msg);
		btn_msg_back = new Button(this);
		btn_msg_back.setText("返回");
		root.addView(btn_msg_back);
		setContentView(root);
		// The request starts only after tv_msg exists, because onPostExecute writes into it.
		getNotice();
	}

	@Override
	public void initListener() {
		btn_msg_back.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v == btn_msg_back) {
			finish();
		}
	}

	private void getNotice() {
		// The request has two keys: api names the server call and body holds the user fields.
		// GlobalParams.USERNAME and token are read at call time.
		Map<String, Object> params = new HashMap<String, Object>();
		Map<String, String> body = new HashMap<String, String>();
		body.put("userName", GlobalParams.USERNAME);
		body.put("token", GlobalParams.token);
		params.put("api", "getNotice");
		params.put("body", body);
		new MyHttpTask<Map<String, Object>, String>() {
			@Override
			protected void onPreExecute() {
				PromptManager.showProgressDialog(MsgActivity.this);
			}

			@Override
			protected String doInBackground(Map<String, Object>... params) {
				GetNoticeEnginImpl impl = (GetNoticeEnginImpl) BasicFactory.getFactory()
						.getInstance(GetNoticeEngin.class);
				try {
					return impl.getNotice(params[0]);
				} catch (MsgException e) {
					error = e.getMessage();
					return null;
				}
			}

			@Override
			protected void onPostExecute(String result) {
				PromptManager.closeProgressDialog();
				if (result == null && error != null) {
					Toast.makeText(getApplicationContext(), error, Toast.LENGTH_SHORT).show();
					error = null;
				}
				// A null or empty result, including a failed call, replaces the loading text with
				// the no-message text.
				tv_msg.setText(TextUtils.isEmpty(result) ? "暂无消息" : result);
			}
		}.executeProxy(params);
	}
}
