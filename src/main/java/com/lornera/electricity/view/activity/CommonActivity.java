/*
 * Shows a share message and sends it as plain text through the system chooser. initView inflates
 * the layout and wires the button; initData picks the text and registers the WeChat API; onClick
 * sends the stored message. initData writes to share_content_tv, which initView assigns, so
 * initView must run first. onResume and onPause report page timing to analytics.
 */
package com.lornera.electricity.view.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lornera.electricity.R;
import com.lornera.electricity.share.AppConstants;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

/**
 * 分享：显示KEY_MESSAGE中的文字，注册到微信后交给系统的分享列表
 */
public class CommonActivity extends BaseActivity {

	private TextView share_content_tv = null;
	private Button btn_share = null;
	private String message;
	private IWXAPI api;
	private String mPageName = "CommonActivity";

	@Override
	protected void initView() {
		setContentView(R.layout.activity_common_share);
		share_content_tv = (TextView) findViewById(R.id.share_content_tv);
		btn_share = (Button) findViewById(R.id.btn_share);
		btn_share.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		showBackBtn();
		setTitle("分享");
		message = getIntent().getStringExtra("KEY_MESSAGE");
		// A missing extra falls back to the string resource, so neither the label nor the chooser
		// gets null text.
		if (message == null) {
			message = getResources().getString(R.string.share_message);
		}
		share_content_tv.setText(message);
		// 将该app注册到微信
		api = WXAPIFactory.createWXAPI(this, AppConstants.WX_APP_ID);
		api.registerApp(AppConstants.WX_APP_ID);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_share:
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType("text/plain");
			intent.putExtra(Intent.EXTRA_TEXT, message);
			// createChooser shows the picker every time, even when a default app is set for plain
			// text.
			startActivity(Intent.createChooser(intent, "分享到"));
			break;
		}
	}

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
}
