/*
 * Static helpers for the app: a cached store for the logged-in manager and account backed by the
 * main preferences, in-memory holders for driver-info results, email and password checks, text
 * styling, timestamp parsing, a drop-down list popup, file writes under a folder on external
 * storage, a running-task check and a two-button dialog. The login getters read JSON from
 * preferences only while their cache field is null. The setters update both the field and the
 * stored JSON, so every change must go through a setter for later reads to agree.
 */
package com.lornera.electricity.common;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lornera.electricity.domain.AccountParserBean;
import com.lornera.electricity.domain.ManagerPersonBean;
import com.lornera.electricity.domain.SearchDriverInfoParserBean;
import com.lornera.electricity.domain.SearchSelfDriverInfoParserBean;
import com.lornera.electricity.view.activity.MainActivity;
import com.lornera.elementlib.common.ElementUtil;
import com.lornera.elementlib.common.LogTool;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Utility extends ElementUtil {

	/**
	 * Cached manager and account; null means not loaded yet or logged out, and in both cases the
	 * next getter call goes back to preferences.
	 */
	private static ManagerPersonBean managerPerson;
	private static AccountParserBean account;
	private static SearchSelfDriverInfoParserBean infoParserBean;
	/**
	 * Public as well as behind a setter, so it can be changed without calling
	 * setDriverInfoParserBean.
	 */
	public static  SearchDriverInfoParserBean driverInfoParserBean;
	/**
	 * The most recent popup built by MyshowMenuDown, kept so other code can reach and dismiss it.
	 */
	public static PopupWindow pw;
	/**
	 * Built once when the class loads; storeInSD writes here, and FileWriterToFile builds the same
	 * folder path on its own.
	 */
	public static final String path=Environment.getExternalStorageDirectory()+"/jyf/";
	/**
	 * 当前登录用户
	 * 
	 * @param context
	 * @return
	 */
	public static ManagerPersonBean getCurrentmanagerPerson(Context context) {
		// If the stored JSON fails isNotNull, the field stays null, so each later call reads
		// preferences again until a login is saved.
		if (managerPerson == null) {
			String managerPersonJson = getStringFromMainSP(context,
					ComParams.SP_MAIN_MANAGER_JSON);
			if (isNotNull(managerPersonJson)) {
				managerPerson = new Gson().fromJson(managerPersonJson,
						ManagerPersonBean.class);
			}
		}
		return managerPerson;
	}

	/**
	 * 设置当前登录用户
	 * 
	 * @param context
	 * @param AccountParserBean
	 */
	public static void setCurrentManagerPersonBean(Context context,
												   ManagerPersonBean AccountParserBean) {
		// The field is set before the null check, so passing null clears the cache and also
		// removes the stored JSON; without the removal the getter would reload the old login.
		managerPerson = AccountParserBean;
		if (AccountParserBean != null) {
			saveStringToMainSP(context, ComParams.SP_MAIN_MANAGER_JSON, new Gson()
					.toJson(AccountParserBean));
		} else {
			removeValueFromMainSP(context, ComParams.SP_MAIN_MANAGER_JSON);
		}
	}
	/**
	 * 当前登录用户
	 * 
	 * @param context
	 * @return
	 */
	public static AccountParserBean getCurrentAccount(Context context) {
		if (account == null) {
			String accountJson = getStringFromMainSP(context,
					ComParams.SP_MAIN_ACCOUNT_JSON);
			if (isNotNull(accountJson)) {
				account = new Gson().fromJson(accountJson,
						AccountParserBean.class);
			}
		}
		return account;
	}

	/**
	 * 设置当前登录用户
	 * 
	 * @param context
	 * @param AccountParserBean
	 */
	public static void setCurrentAccount(Context context,
			AccountParserBean AccountParserBean) {
		account = AccountParserBean;
		if (AccountParserBean != null) {
			saveStringToMainSP(context, ComParams.SP_MAIN_ACCOUNT_JSON, new Gson()
					.toJson(AccountParserBean));
			// After a login is saved, a live main screen is flagged to fetch its default info
			// again; on logout it is flagged to fetch the purse again instead.
			if(MainActivity.getInstance_2() != null)
			MainActivity.getInstance_2().shouldGetDefaultInfo=true;
		} else {
            removeValueFromMainSP(context, ComParams.SP_MAIN_ACCOUNT_JSON);
			if (MainActivity.getInstance_2() != null)
				MainActivity.getInstance_2().shouldRegetPurse = true;
		}
	}

	/**
	 * Held only in memory, unlike the login objects, so the value is lost when the process ends.
	 */
	public static SearchSelfDriverInfoParserBean getInfoParserBean(){
		return infoParserBean;
	}
	public static void setInfoParserBean(SearchSelfDriverInfoParserBean InfoParserBean){
		infoParserBean=InfoParserBean;
	}
	public static SearchDriverInfoParserBean getDriverInfoParserBean(){
		return driverInfoParserBean;
	}
	public static void setDriverInfoParserBean(SearchDriverInfoParserBean DriverInfoParserBean){
		driverInfoParserBean=DriverInfoParserBean;
	}

	/**
	 * 检测邮箱正确性
	 * 
	 * @param value
	 * @return
	 */
	public static boolean isEmail(String value) {
		if (isNotNull(value)) {
			String check = "^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$";
			Pattern regex = Pattern.compile(check);
			Matcher matcher = regex.matcher(value);
			return matcher.matches();
		} else {
			return false;
		}
	}

	// 密码须同时包含字母和数字

	public static boolean isPassword(String value) {
		// Both patterns must match the whole string, so the .* on each side lets the letter or
		// digit sit anywhere: "abc123" passes, "abcdef" fails. No length limit is applied.
		String regex1 = ".*[a-zA-Z]+.*";
		String regex2 = ".*[0-9]+.*";
		return (Utility.match(regex1, value) && Utility.match(regex2, value));
	}

	private static boolean match(String regex, String input) {
		// Compiles the pattern on every call; matches() tests the entire input, not a substring.
		Pattern pattern = Pattern.compile(regex);
		Matcher matcher = pattern.matcher(input);
		return matcher.matches();
	}

	/**
	 * TextView追加指定样式的文字
	 * 
	 * @param textview
	 * @param text
	 * @param resid
	 */
	public static void appendSpecialText(TextView textview, String text,
			int resid) {
		SpannableString mSpanText = new SpannableString(text);
		TextAppearanceSpan mTextAppearanceSpan = new TextAppearanceSpan(
				textview.getContext(), resid);
		// The span covers only the new text, and SPAN_EXCLUSIVE_EXCLUSIVE stops text appended
		// later from inheriting the style; text already in the view keeps its own look.
		mSpanText.setSpan(mTextAppearanceSpan, 0, mSpanText.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		textview.append(mSpanText);

	}

	/**
	 * Whether a history kept as one space-separated string, as the arrow-down menus read it,
	 * already holds this exact entry; an entry that is only part of a longer one does not count.
	 */
	public static boolean hasEntry(String stored, String entry) {
		// Padding both strings with spaces makes each match line up on entry boundaries. For
		// example, with stored "12 345", entry "345" is found, but "34" is not, because " 34 "
		// does not occur in " 12 345 ".
		return (" " + stored + " ").contains(" " + entry + " ");
	}

	/**
	 * 获取对应的时间戳
	 * 
	 * @param userTime
	 * @return
	 */
	public static long getdaytime(String userTime) {
		// The format needs date plus hours, minutes and seconds, and it is read in the device's
		// default time zone. A string that does not parse returns 0.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

		Date d2 = null;
		try {
			d2 = sdf.parse(userTime);
		} catch (ParseException e) {
			e.printStackTrace();
			return 0;
		}
		long time2 = d2.getTime();

		return time2;
	}

	public static PopupWindow MyshowMenuDown(Context context, View attachToView,
			int xPadding, int yPadding, BaseAdapter adapter,
			AdapterView.OnItemClickListener listener) {
		PopupWindow window = null;
		try {
			LinearLayout lay = new LinearLayout(context);
			lay.setLayoutParams(new ViewGroup.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT));

			android.widget.ListView lv = new android.widget.ListView(context);
			lv.setCacheColorHint(0);
			lv.setDivider(null);
			lv.setVerticalFadingEdgeEnabled(false);
			lv.setVerticalScrollBarEnabled(false);
			lay.addView(lv, new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.FILL_PARENT));

			// The width is the anchor's width minus xPadding on both sides, and the popup is shown
			// xPadding to the right. For example, a 600 px anchor with xPadding 20 gives a 560 px
			// list that leaves 20 px clear at each edge.
			pw = new PopupWindow(lay, attachToView.getWidth() - xPadding * 2,
					LinearLayout.LayoutParams.WRAP_CONTENT, true);
			pw.setFocusable(true);
			pw.setOutsideTouchable(true);
			// A background drawable is set so that, together with outside-touchable, a touch
			// outside the popup dismisses it.
			pw.setBackgroundDrawable(new BitmapDrawable());

			if (lv != null) {
				lv.setCacheColorHint(0);
				lv.setAdapter(adapter);
				lv.setFocusable(true);
				lv.setOnItemClickListener(listener);
			}
			pw.showAsDropDown(attachToView, xPadding, yPadding);

			window = pw;

		} catch (Exception e) {
			// Any failure is logged and null is returned. pw may still hold a window built before
			// the failure.
			LogTool.e(TAG, e);
		}

		return window;

	}

	/**
	 * 写入文件
	 * 
	 * @param fileName
	 * @param data
	 */

	public static void FileWriterToFile(String fileName, String data) {
		String filePath = Environment.getExternalStorageDirectory() + "/jyf/";
		FileOutputStream outStream = null;
		OutputStreamWriter outputStreamWriter = null;
		File fileDir = new File(filePath);
		if (!fileDir.exists()) {
			fileDir.mkdirs();
		}
		try {

			// Append mode, so each call adds to the end of the file instead of replacing what
			// earlier calls wrote.
			outStream = new FileOutputStream(filePath + fileName, true);

			// The text is encoded as UTF-8 whatever the platform's default charset is.
			outputStreamWriter = new OutputStreamWriter(outStream, "UTF-8");
			outputStreamWriter.write(data);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (outStream != null) {
				try {
					outputStreamWriter.flush();
					outputStreamWriter.close();

				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

	}

	/**
	 * bitmap写入sd
	 * 
	 * @param b
	 * @param fileName
	 */
	public static void storeInSD(Bitmap b, String fileName) {
		File sdcardDir =new File(path);
		if(!sdcardDir.exists()){
			sdcardDir.mkdir();
		}
		File file = new File(sdcardDir,fileName+".jpg");
		try {
			file.createNewFile();
			FileOutputStream fos = new FileOutputStream(file);
			try {
				// JPEG at quality 50. The stream was opened without append, so an existing file of
				// the same name is overwritten, and createNewFile's result does not matter.
				b.compress(Bitmap.CompressFormat.JPEG, 50, fos);
				fos.flush();
			} finally {
				fos.close();
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

    public static boolean ProgramIsRuning(Context mContext) {
        boolean isRunning = false;
        ActivityManager activityManager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        // Checks at most 100 tasks, as many as the platform returns. The result is true as soon as
        // one task has its top or base activity in the package name written below.
        List<ActivityManager.RunningTaskInfo> lists = activityManager.getRunningTasks(100);
        String MY_PKG_NAME = "com.lornera.electricity";
        for (ActivityManager.RunningTaskInfo info : lists) {
            if (info.topActivity.getPackageName().equals(MY_PKG_NAME) || info.baseActivity.getPackageName().equals(MY_PKG_NAME)) {
                isRunning = true;
                break;
            }
        }
        return isRunning;

    }


	/**
	 * 公共对话框
	 *
	 * @param context
	 * @param title
	 * @param message
	 * @param leftText 左侧（否定）按钮文字
	 * @param rightText 右侧（肯定）按钮文字
	 * @param positiveListener
	 * @param negativeListener
	 */
	public static void showDialag(Context context, String title, String message,
			String leftText, String rightText,
			DialogInterface.OnClickListener positiveListener,
			DialogInterface.OnClickListener negativeListener) {
		// The right text goes on the positive button and the left text on the negative one. A null
		// listener still leaves a button that dismisses the dialog.
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(title);
		builder.setMessage(message);
		builder.setPositiveButton(rightText, positiveListener);
		builder.setNegativeButton(leftText, negativeListener);
		builder.show();

	}
	public static String getAndroidId(Context context){
		// Reads the ANDROID_ID setting through the content resolver and returns null if no value
		// is found.
		String android_id = Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    	return android_id;
	}


}
