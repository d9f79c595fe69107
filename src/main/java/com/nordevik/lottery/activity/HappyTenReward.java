/*
 * Shows a trend web page for the current game inside a WebView. onCreateView picks the page from
 * the static GameFragment.gameId, adds GameFragment.game's issue number as curIssue along with
 * needOpen=true, and loads it. A WebViewClient keeps links inside the same view and toasts load
 * errors. onResume and onPause report the page start and end to analytics.
 */
package com.nordevik.lottery.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.nordevik.lottery.fragment.BaseFragment;
import com.nordevik.lottery.fragment.GameFragment;
import com.lornera.electricity.R;
import com.umeng.analytics.MobclickAgent;

/**
 * 快乐十分往期奖励
 *
 */
public class HappyTenReward extends BaseFragment {
	
	public WebView wv_reward;
	
	/**
	 * 友盟统计
	 */
	private String mPageName = "lottery.HappyTenReward";

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(mPageName); // 统计页面
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(mPageName);
	}

	@SuppressLint("NewApi")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.happy_ten_reward, container, false);
		wv_reward = (WebView) v.findViewById(R.id.wv_reward);
		// Pinch zoom stays enabled while the on-screen zoom buttons are hidden.
		wv_reward.getSettings().setBuiltInZoomControls(true);// 支持缩放
		wv_reward.getSettings().setDisplayZoomControls(false);// 隐藏缩放按钮
		wv_reward.getSettings().setJavaScriptEnabled(true);// 支持js交互
		// Passing true also clears cached files on disk, so the page is fetched again each time
		// the view is created.
		wv_reward.clearCache(true);
		String url = null;
		// GameFragment.gameId and GameFragment.game must be set before this view is created; for
		// ids other than "06", "01", "02", "03" and "05", url stays null.
		if (GameFragment.gameId.equals("06")) {// 快乐十分
			url = "http://update.trends-host.example:8001/trends%20release/hap10Trend.html?curIssue="+GameFragment.game.getIssueNum()+"&needOpen=true";
		}else if (GameFragment.gameId.equals("01")){//快乐8
			url = "http://update.trends-host.example:8001/trends%20release/hapUTrend.html?curIssue="+GameFragment.game.getIssueNum()+"&needOpen=true";
		}else if (GameFragment.gameId.equals("02")){//快乐3D
			url = "http://update.trends-host.example:8001/trends%20release/hap3DTrend.html?curIssue="+GameFragment.game.getIssueNum()+"&needOpen=true";
		}else if (GameFragment.gameId.equals("03")){//快乐七星彩
			url = "http://update.trends-host.example:8001/trends%20release/hap7Trend.html?curIssue="+GameFragment.game.getIssueNum()+"&needOpen=true";
		}else if (GameFragment.gameId.equals("05")){//好运码码
			url = "http://update.trends-host.example:8001/trends%20release/hapMTrend.html?curIssue="+GameFragment.game.getIssueNum()+"&needOpen=true";
		}
		wv_reward.loadUrl(url);// 进入往期奖励界面
		// Loading the link in the same view and returning true keeps navigation inside this
		// WebView instead of handing it to another app.
		wv_reward.setWebViewClient(new WebViewClient() { // 链接在当前webview内打开
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
			// The description from the WebView is shown in a short toast after a fixed prefix.
			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				// Handle the error
				Toast.makeText(getActivity(), "Oh no! " + description, Toast.LENGTH_SHORT).show();
			}
		});
		return v;
	}
	
	@Override
	public void onClick(View v) {
	}
	@Override
	public void initView(View v) {
	}
	@Override
	public void initListener() {
	}
}
