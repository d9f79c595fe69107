/*
 * Static helpers around one private SharedPreferences file named by ElementComParams.SP_NAME_MAIN,
 * plus blank-string and phone checks, version name lookup, screen size and direct layout sizing.
 * Every save and remove uses commit, which writes synchronously and blocks the caller until the
 * file is written.
 */
package com.lornera.elementlib.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;

import java.util.regex.Pattern;

/**
 * 公用工具：主SP文件（ElementComParams.SP_NAME_MAIN）存取、字符串判断、屏幕尺寸等
 */
public class ElementUtil {

	protected static final String TAG = ElementUtil.class.getSimpleName();

	private static SharedPreferences getMainSP(Context context) {
		return context.getSharedPreferences(ElementComParams.SP_NAME_MAIN, Context.MODE_PRIVATE);
	}

	/**
	 * 取字符串，没有时返回 ""
	 */
	public static String getStringFromMainSP(Context context, String key) {
		return getMainSP(context).getString(key, "");
	}

	public static void saveStringToMainSP(Context context, String key, String value) {
		getMainSP(context).edit().putString(key, value).commit();
	}

	/**
	 * 取整数，没有时返回 0
	 */
	public static int getIntFromMainSP(Context context, String key) {
		return getIntFromMainSP(context, key, 0);
	}

	public static int getIntFromMainSP(Context context, String key, int defValue) {
		return getMainSP(context).getInt(key, defValue);
	}

	public static void saveIntToMainSP(Context context, String key, int value) {
		getMainSP(context).edit().putInt(key, value).commit();
	}

	public static void removeValueFromMainSP(Context context, String key) {
		getMainSP(context).edit().remove(key).commit();
	}

	/**
	 * null 或只有空白时为空
	 */
	public static boolean isNull(String value) {
		// Trimming makes "   " count as empty, while " a " does not.
		return value == null || value.trim().length() == 0;
	}

	public static boolean isNotNull(String value) {
		return !isNull(value);
	}

	/**
	 * 11位手机号：1开头，第二位3-9
	 */
	public static boolean isMobileNO(String mobiles) {
		// The whole string must match: "13812345678" passes, "12812345678" fails on the second
		// digit, and a 12-digit or space-padded number fails.
		return mobiles != null && Pattern.matches("^1[3-9]\\d{9}$", mobiles);
	}

	/**
	 * 当前版本名，取不到时返回 ""
	 */
	public static String getCurrentVersionName(Context context) {
		try {
			String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
			// versionName can be null when the manifest sets none, so null also maps to "".
			return name == null ? "" : name;
		} catch (Exception e) {
			LogTool.e(TAG, e);
			return "";
		}
	}

	public static int getScreenWidth(Context context) {
		// Pixel size from the current display metrics, which follows the current orientation.
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getScreenHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}

	/**
	 * 直接设置控件宽高（像素或 LayoutParams 常量）
	 */
	public static void autoLayoutParamsDirectly(View view, int width, int height) {
		ViewGroup.LayoutParams params = view.getLayoutParams();
		// A view with no parent yet has no LayoutParams, so plain ones are created. Otherwise the
		// existing params, possibly a subclass with margins, are kept and only resized.
		if (params == null) {
			params = new ViewGroup.LayoutParams(width, height);
		} else {
			params.width = width;
			params.height = height;
		}
		// setLayoutParams is called even after editing in place so the view requests a new layout.
		view.setLayoutParams(params);
	}
}
