/*
 * Refreshes the proxy settings in GlobalParams from the system properties and reports whether an
 * active network is connected, so callers should run checkNet before sending.
 */
package com.nordevik.lottery.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.nordevik.lottery.GlobalParams;

/**
 * 网络状态工具
 */
public class NetUtil {

	/**
	 * 判断是否有已连接的网络；同时把系统的代理设置（http.proxyHost/http.proxyPort）记入
	 * GlobalParams.PROXY_IP/PROXY_PORT，供HTTP工具类使用.
	 */
	public static boolean checkNet(Context context) {
		GlobalParams.PROXY_IP = System.getProperty("http.proxyHost");
		// Integer.getInteger falls back to 80 when the property is missing or is not a number.
		GlobalParams.PROXY_PORT = Integer.getInteger("http.proxyPort", 80);
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
