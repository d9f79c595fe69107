/*
 * Network helpers for the request layer: a connectivity check, form-style encoding of a parameter
 * map, and a blocking HTTP call that returns the body as text. setCookie stores a session ID in
 * static state, and request attaches it to every later GET and POST. request does its I/O on the
 * calling thread, so it has to run off the UI thread, as ServerDataManager does.
 */
package com.lornera.elementlib.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * 网络工具：网络状态、会话Cookie、HTTP请求（HttpURLConnection，遵从JVM代理设置）
 */
public class ElementNetUtil {

	private static final String TAG = ElementNetUtil.class.getSimpleName();
	/**
	 * 20 000 ms, applied to both connecting and reading.
	 */
	private static final int TIME_OUT = 20 * 1000;

	/** 会话ID，设置后每次请求都带上 "Cookie: JSESSIONID=..." */
	private static String jsessionId;

	public static void setCookie(String sessionId) {
		jsessionId = sessionId;
	}

	/**
	 * 是否有可用网络
	 */
	public static boolean isNetworkAvailable(Context context) {
		try {
			ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			// Without a manager or an active network, info is null and the check returns false.
			NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
			return info != null && info.isConnected();
		} catch (Exception e) {
			// Any exception here is reported as no network.
			LogTool.e(TAG, e);
			return false;
		}
	}

	/**
	 * 参数拼成 a=1&b=2（UTF-8编码）
	 */
	public static String encodeParams(Map<String, Object> params) throws IOException {
		StringBuilder sb = new StringBuilder();
		if (params != null) {
			for (Map.Entry<String, Object> entry : params.entrySet()) {
				// The separator goes before every entry except the first, so {a=1, b=2} becomes
				// "a=1&b=2". Order follows the map's iteration, and a LinkedHashMap keeps
				// insertion order.
				if (sb.length() > 0) {
					sb.append('&');
				}
				sb.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=');
				// A null value still writes its key, e.g. "email=" with nothing after it. A null
				// or empty map yields "".
				if (entry.getValue() != null) {
					sb.append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
				}
			}
		}
		return sb.toString();
	}

	/**
	 * 发送请求并返回应答文本；HTTP状态非2xx时返回 null
	 * @param post true：POST表单；false：GET，参数拼在地址后
	 */
	public static String request(String url, Map<String, Object> params, boolean post) throws IOException {
		String query = encodeParams(params);
		if (!post && query.length() > 0) {
			// For GET the query starts with ? or extends an existing query with &: "x/list" plus
			// "a=1" gives "x/list?a=1", and "x/list?p=2" gives "x/list?p=2&a=1".
			url = url + (url.contains("?") ? "&" : "?") + query;
		}
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			conn.setConnectTimeout(TIME_OUT);
			conn.setReadTimeout(TIME_OUT);
			conn.setUseCaches(false);
			if (jsessionId != null) {
				conn.setRequestProperty("Cookie", "JSESSIONID=" + jsessionId);
			}
			if (post) {
				byte[] body = query.getBytes("UTF-8");
				conn.setRequestMethod("POST");
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
				// Content-Length is set from the UTF-8 byte count, not the char count; the two
				// differ for Chinese text.
				conn.setFixedLengthStreamingMode(body.length);
				OutputStream out = conn.getOutputStream();
				out.write(body);
				out.close();
			} else {
				conn.setRequestMethod("GET");
			}
			int code = conn.getResponseCode();
			// Any status outside 200–299 yields null, and the error body is not read.
			if (code < 200 || code >= 300) {
				return null;
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int len;
			while ((len = in.read(buf)) != -1) {
				bos.write(buf, 0, len);
			}
			in.close();
			// The body is decoded as UTF-8 whatever charset the response declares.
			return bos.toString("UTF-8");
		} finally {
			// disconnect runs on every path, including the early null return and thrown
			// exceptions.
			conn.disconnect();
		}
	}
}
