/*
 * Shows a web page inside the app with a title chosen from the KEY_FROM extra, from 0 to 4. Any
 * value other than 4 posts the KEY_MESSAGE extra to a fixed payment address, while 4 loads a fixed
 * bank product page. Links open in the same WebView, a loading tip is shown while each page loads,
 * and the back key steps through the web history before leaving the screen.
 */
package com.lornera.electricity.view.activity;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.lornera.electricity.R;
import com.lornera.electricity.common.ComParams;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;

import org.apache.http.util.EncodingUtils;

/**
 * WebViewActivity
 * 
 */
public class WebViewActivity extends BaseActivity {

	private WebView webview;
	private int from;
	private TextView tip_Tv;
	private String mPageName = "WebViewActivity";

	@Override
	public void onClick(View v) {
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(mPageName); // 统计页面
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(mPageName);
		MobclickAgent.onPause(this);
	}

	@Override
	protected void initView() {
		setContentView(R.layout.webxml);
		webview = (WebView) findViewById(R.id.webview);
		tip_Tv = (TextView) findViewById(R.id.tip_Tv);
		showBackBtn();
		from = getIntent().getIntExtra(ComParams.KEY_FROM, -1);
		// Values outside 0–4 leave the title as set by the base class.
		switch (from) {
		case 0:
			setTitle("电话缴费");
			break;
		case 1:
			setTitle("账单支付");
			break;
		case 2:
			setTitle("信用卡还款");
			break;
		case 3:
			setTitle("全民惠");
			break;
		case 4:
			setTitle("银行网银");
			break;
		}
	}

	@SuppressLint({ "SetJavaScriptEnabled", "NewApi" })
	@Override
	protected void initData() {
		WebSettings webSettings = webview.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webview.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(final WebView view,
					String url) {
				// Loading the link in this same view and returning true keeps navigation inside
				// the app instead of opening an external browser.
				view.loadUrl(url);
				return true;
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				// The tip stays visible from the start of each page load until onPageFinished
				// hides it.
				tip_Tv.setVisibility(View.VISIBLE);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				tip_Tv.setVisibility(View.INVISIBLE);
				super.onPageFinished(view, url);
			}

		});
		// 隐藏缩放控件
		webSettings.setDisplayZoomControls(false);
		if (from != 4) {
			String URL = "https://mpos.quanminfu.com/QmfWeb/";
			String postData = getIntent().getStringExtra("KEY_MESSAGE");
			// Sends a POST whose body is the bytes of the KEY_MESSAGE extra encoded with the
			// "BASE64" charset name.
			webview.postUrl(URL, EncodingUtils.getBytes(postData, "BASE64"));
		} else
			webview.loadUrl("http://weixin.bankofdl.com/weixinServer/wxHtml/product.html");
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back goes to the previous web page while there is history, and leaves the activity only
		// once there is none.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webview.canGoBack()) {
			webview.goBack(); // goBack()表示返回webView的上一页面
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 写文件
	 */
	private void FileWriterToFile(String fileName, String fileText) {
		// Files go in a "file" folder at the root of external storage, and the folder is created
		// if it is missing.
		String path = Environment.getExternalStorageDirectory() + "/file/";
		FileOutputStream fos = null;
		OutputStreamWriter osw = null;
		File file = new File(path);
		if (!file.exists()) {
			file.mkdirs();
		}
		try {
			fos = new FileOutputStream(path + fileName);
			osw = new OutputStreamWriter(fos, "UTF-8");
			osw.write(fileText);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// The writer is flushed and closed only if the file stream opened, and closing it also
			// closes the stream under it.
			if (fos != null) {
				try {
					osw.flush();
					osw.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
