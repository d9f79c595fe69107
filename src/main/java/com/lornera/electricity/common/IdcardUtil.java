/*
 * Validates an ID number in stages and stops at the first failure: length and character pattern,
 * then the embedded birth date, then, for 18-character numbers only, the weighted check character.
 * check returns the failure message or null; IdcardCheck turns that into a boolean and optionally
 * shows the message as a toast.
 */
package com.lornera.electricity.common;

import android.content.Context;
import android.widget.Toast;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 身份证号码校验（15位或18位）：全为数字（18位末位可为X）、出生日期有效、18位校验码正确
 */
public class IdcardUtil {

	// 18位号码前17位的加权因子
	private static final int[] WEIGHT = { 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2 };
	// 加权和除以11的余数对应的校验码
	private static final String CHECK_CODE = "10X98765432";

	/**
	 * @param isShowToast 为 true 时不通过的原因以 Toast 提示
	 * @return 是否有效
	 */
	public static boolean IdcardCheck(Context context, String idcard, boolean isShowToast) {
		// Null becomes an empty string, which then fails the length test; surrounding spaces are
		// trimmed first, so a padded number is still accepted.
		String reason = check(idcard == null ? "" : idcard.trim());
		if (reason == null) {
			return true;
		}
		if (isShowToast && context != null) {
			Toast.makeText(context, reason, Toast.LENGTH_SHORT).show();
		}
		return false;
	}

	/**
	 * @return 不通过的原因，通过时为 null
	 */
	private static String check(String idcard) {
		String birth;
		if (idcard.length() == 15) {
			if (!idcard.matches("\\d{15}")) {
				return "身份证号码应为数字";
			}
			// 15-digit numbers carry only a two-digit year at positions 6 to 11, so 19 is
			// prefixed; a yyMMdd of 491231 becomes the yyyyMMdd value 19491231.
			birth = "19" + idcard.substring(6, 12);
		} else if (idcard.length() == 18) {
			if (!idcard.matches("\\d{17}[0-9Xx]")) {
				return "身份证号码除最后一位外应为数字";
			}
			birth = idcard.substring(6, 14);
		} else {
			return "身份证号码应为15位或18位";
		}
		if (!isValidDate(birth)) {
			return "身份证号码中的出生日期无效";
		}
		// Only 18-character numbers carry a check character; 15-digit ones pass once the date is
		// valid.
		if (idcard.length() == 18) {
			int sum = 0;
			for (int i = 0; i < 17; i++) {
				sum += (idcard.charAt(i) - '0') * WEIGHT[i];
			}
			// The weighted sum of the first 17 digits mod 11 indexes CHECK_CODE; upper-casing the
			// last character lets a lowercase x match X.
			if (CHECK_CODE.charAt(sum % 11) != Character.toUpperCase(idcard.charAt(17))) {
				return "身份证号码校验位错误";
			}
		}
		return null;
	}

	/**
	 * yyyyMMdd 是否为1900年以后、不晚于今天的真实日期
	 */
	private static boolean isValidDate(String yyyyMMdd) {
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
		// Non-lenient parsing rejects a day such as February 30 instead of rolling it into March.
		format.setLenient(false);
		try {
			Date date = format.parse(yyyyMMdd);
			// Rejects years before 1900 and birth dates after the current moment.
			return Integer.parseInt(yyyyMMdd.substring(0, 4)) >= 1900 && !date.after(new Date());
		} catch (ParseException e) {
			return false;
		}
	}
}
