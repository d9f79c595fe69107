/*
 * Device and app helpers. An instance bound to a Context gives the version name, the WiFi MAC and
 * a random flow code. The static methods return the bank name to icon table and read a stream into
 * a string. On the failures they handle they return an empty string or DEFAULT_MAC instead of
 * throwing.
 */
package com.nordevik.lottery.util;

import android.content.Context;
import android.content.pm.PackageManager.NameNotFoundException;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.lornera.electricity.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/**
 * 手机及应用相关的工具
 */
public class CommonUtils {

	// 取不到MAC地址时使用（Android 6.0以后系统也返回这个值）
	private static final String DEFAULT_MAC = "02:00:00:00:00:00";

	private Context context;

	public CommonUtils(Context context) {
		this.context = context;
	}

	/**
	 * 当前应用的版本名（versionName）
	 */
	public String getVersion() {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (NameNotFoundException e) {
			e.printStackTrace();
			// Returns an empty string rather than null, so callers such as AboutActivity can
			// concatenate it directly.
			return "";
		}
	}

	/**
	 * 本机WIFI的MAC地址
	 */
	public String getLocalMacAddress() {
		WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
		String mac = info == null ? null : info.getMacAddress();
		// Any step may be null: no WiFi service, no connection info or no address all end in
		// DEFAULT_MAC.
		return mac == null ? DEFAULT_MAC : mac;
	}

	/**
	 * 生成唯一的流水号（32位十六进制）
	 */
	public String createFlowCode() {
		// UUID.randomUUID gives 36 characters including four hyphens; removing the hyphens leaves
		// 32 hex digits.
		return UUID.randomUUID().toString().replace("-", "");
	}

	/**
	 * 支持的银行：银行名 → 图标
	 */
	public static Map<String, Integer> getBanks() {
		// LinkedHashMap keeps insertion order, so banks come out in the order listed here. A new
		// map is built on each call.
		Map<String, Integer> banks = new LinkedHashMap<String, Integer>();
		banks.put("中国银行", R.drawable.bank_boc);
		banks.put("中国工商银行", R.drawable.bank_icbc);
		banks.put("中国建设银行", R.drawable.bank_ccb);
		banks.put("中国农业银行", R.drawable.bank_abc);
		banks.put("交通银行", R.drawable.bank_bocom);
		banks.put("招商银行", R.drawable.bank_cmb);
		banks.put("中国邮政储蓄银行", R.drawable.bank_psbc);
		banks.put("中信银行", R.drawable.bank_citic);
		banks.put("中国光大银行", R.drawable.bank_ceb);
		banks.put("中国民生银行", R.drawable.bank_cmbc);
		banks.put("兴业银行", R.drawable.bank_cib);
		banks.put("浦发银行", R.drawable.bank_spdb);
		return banks;
	}

	/**
	 * 读出输入流的全部内容（UTF-8）并关闭流；读取出错时返回空串
	 */
	public static String getString(InputStream in) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			byte[] buffer = new byte[1024];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			in.close();
			// The bytes are decoded as UTF-8 whatever charset the source declared.
			return out.toString("UTF-8");
		} catch (IOException e) {
			e.printStackTrace();
			return "";
		} finally {
			try {
				in.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
