/*
 * Sends an API call as a JSON POST and returns the body text. sendPost opens the connection,
 * through GlobalParams.PROXY_IP when that is set, and adds timeouts, headers and the stored
 * cookies. It writes the params encoded by fastjson in ConstantValues.ENCODING, then saves the
 * response cookies into the shared COOKIES store before reading the body. Only status 200 yields
 * text; any other status or an exception returns null.
 */
package com.nordevik.lottery.net;

import com.alibaba.fastjson.JSON;
import com.nordevik.lottery.ConstantValues;
import com.nordevik.lottery.GlobalParams;
import com.nordevik.lottery.util.CommonUtils;

import java.io.OutputStream;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URI;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * 彩票接口的HTTP工具：参数用fastjson转成JSON，以UTF-8 POST给服务器，返回应答文本.<br>
 * 设置了 GlobalParams.PROXY_IP 就走该代理，否则按系统代理设置（http.proxyHost/http.proxyPort）。
 */
public class HttpClientUtil {

	// 会话cookie：每个界面都会新建HttpClientUtil，所以cookie由所有实例共用
	private static final CookieManager COOKIES = new CookieManager(null, CookiePolicy.ACCEPT_ALL);

	/**
	 * 发送到彩票主服务器 ConstantValues.URI
	 */
	public String sendPost(Map<String, Object> params) {
		return sendPost(ConstantValues.URI, params);
	}

	/**
	 * @return 服务器返回的文本，非200或出错时为null
	 */
	public String sendPost(String url, Map<String, Object> params) {
		HttpURLConnection conn = null;
		try {
			// 地址没有路径时补上"/"，否则经代理发出的请求行里路径为空
			URL u = new URL(url.matches("\\w+://[^/]+") ? url + "/" : url);
			// The URI is the cookie store key for both reading and writing, so cookies set by one
			// call are sent on the next call to the same address.
			URI uri = u.toURI();
			conn = (HttpURLConnection) (StringUtils.isNotBlank(GlobalParams.PROXY_IP)
					? u.openConnection(new Proxy(Proxy.Type.HTTP, new InetSocketAddress(GlobalParams.PROXY_IP, GlobalParams.PROXY_PORT)))
					: u.openConnection());
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setConnectTimeout(ConstantValues.CONNECT_TIMEOUT);
			conn.setReadTimeout(ConstantValues.GETDATA_TIMEOUT);
			conn.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
			conn.setRequestProperty("Accept", "*/*");
			conn.setRequestProperty("User-Agent", "Mozilla/5.0(compatible)");
			// CookieManager.get returns a header map; only its Cookie entry is used, and its
			// values are joined with "; " into a single header.
			List<String> cookies = COOKIES.get(uri, new HashMap<String, List<String>>()).get("Cookie");
			if (cookies != null && !cookies.isEmpty()) {
				conn.setRequestProperty("Cookie", StringUtils.join(cookies, "; "));
			}
			OutputStream out = conn.getOutputStream();
			out.write(JSON.toJSONString(params).getBytes(ConstantValues.ENCODING));
			out.close();
			int code = conn.getResponseCode();
			// Cookies are saved before the status check, so they are kept even from answers other
			// than 200.
			COOKIES.put(uri, conn.getHeaderFields());
			if (code == 200) {
				return CommonUtils.getString(conn.getInputStream());
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (conn != null) {
				// disconnect runs on every path, including after an exception.
				conn.disconnect();
			}
		}
		return null;
	}
}
