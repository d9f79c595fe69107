/*
 * Shows and dismisses the app's dialogs and toasts through static helpers. Two static Dialog
 * fields are shared: dialog serves the progress and success dialogs, and dialogSplash the loading
 * dialog. Each show call replaces the stored reference, and the matching close call acts on the
 * latest one. The no-network, exit and error alerts are built fresh each time and are not stored.
 */
package com.nordevik.lottery.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.Toast;

import com.lornera.electricity.R;

import java.net.Socket;

public class PromptManager {

	/**
	 * Used by showProgressDialog, showSuccessDialog and both close methods; closeProgressDialog
	 * and closeSuccessDialog dismiss the same object.
	 */
	private static Dialog dialog;
	private static AlertDialog.Builder builder;
	/**
	 * Constant false, so showToastTest shows nothing.
	 */
	private final static boolean isShow = false ;
	private static Dialog dialogSplash;
	
	
	
	/**
	 * Close splash dialog
	 */
	public static void closeSplashDialog() {
		if(dialogSplash != null && dialogSplash.isShowing()) {
			dialogSplash.dismiss();
		}
	}
	
	/**
	 * Show progress dialog
	 * 
	 * @param context
	 */
	public static void showProgressDialog(Context context) {
		// Each call replaces the stored dialog, so the close methods reach only the most recent
		// one.
		dialog = new Dialog(context, R.style.popupDialog);
		dialog.setContentView(R.layout.dialog_show_net);
		dialog.setCanceledOnTouchOutside(false);
		ImageView iv_rotate = (ImageView) dialog.findViewById(R.id.iv_rotate);
		 Animation animation = AnimationUtils.loadAnimation(context, R.anim.rotate);
		    // The rotation starts before the dialog is shown; fillAfter keeps the final transform
		    // once it ends.
		    animation.setFillAfter(true);
		    animation.setFillBefore(false);
		    iv_rotate.startAnimation(animation);
		if (dialog != null && !dialog.isShowing()) {
			dialog.show();
		}
	}
	/**
	 * Show splash loading dialog
	 * 
	 * @param context
	 */
	public static void showProgressDialogLoad(Context context) {
		dialogSplash = new Dialog(context);
		dialogSplash = new Dialog(context, R.style.popupLoadDialog);
		// closeSplashDialog dismisses the dialog stored here.
		dialogSplash.setContentView(R.layout.dialog_show_net2);
		dialogSplash.setCanceledOnTouchOutside(false);
		 ImageView iv_rotate = (ImageView) dialogSplash.findViewById(R.id.iv_rotate);
		 Animation animation = AnimationUtils.loadAnimation(context, R.anim.rotate);
		    animation.setFillAfter(true);
		    animation.setFillBefore(false);
		    iv_rotate.startAnimation(animation);
		if (dialogSplash != null && !dialogSplash.isShowing()) {
			dialogSplash.show();
		}
	}
	/**
	 * Dismiss progress dialog
	 */
	public static void closeProgressDialog() {

		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}
	public static void showSuccessDialog(Context context){
		// Requires an earlier showProgressDialog, because dialog is used before the null check; it
		// swaps the layout of that same dialog, e.g. turning the progress view into the success
		// view.
		dialog.setContentView(R.layout.dialog_login_success);
		if (dialog != null && !dialog.isShowing()) {
			dialog.show();
		}
	}
	public static void closeSuccessDialog() {

		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}
	
	
	
	/**
	 * No network dialog
	 * 
	 * @param context
	 */
	public static void showNoNetWork(final Context context) {
		new AlertDialog.Builder(context)
				.setIcon(R.drawable.app)
				.setTitle(R.string.app_name)
				.setMessage(R.string.noNetWork)
				.setPositiveButton(R.string.is_setting,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								Intent intent = new Intent();
								// Opens the platform wireless settings screen by explicit
								// component name.
								intent.setClassName("com.android.settings", "com.android.settings.WirelessSettings");
								context.startActivity(intent);
							}
						})
				.setNegativeButton(R.string.i_know, null).show();
	}

	/**
	 * Exit confirmation dialog
	 * 
	 * @param context
	 */
	public static void showExitSystem(final Context context) {
		new AlertDialog.Builder(context)
				.setIcon(R.drawable.app)
				.setTitle(R.string.app_name)
				.setMessage(R.string.exitSystem)
				.setPositiveButton(R.string.positive,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								// Ends the whole process when confirmed, without finishing
								// activities first.
								android.os.Process.killProcess(android.os.Process.myPid()); // 结束进程之前可以把你程序的注销或者退出代码放在这段代码之前

							}
						}).setNegativeButton(R.string.negative, null).show();
		new Socket();

	}

	/**
	 * An instance method, unlike the others, so it needs a PromptManager object.
	 */
	public void showErrorDi8alog(Context context, String error) {
		new AlertDialog.Builder(context).setIcon(R.drawable.app)
				.setTitle(R.string.app_name).setMessage(error)
				.setNegativeButton(context.getString(R.string.positive), null)
				.show();
	}

	/**
	 * Shows the toast only when isShow is enabled.
	 * 
	 * @param context
	 * @param msg
	 */
	public static void showToastTest(Context context, String msg) {
		if (isShow) {
			showToast(context, msg);
		}
	}

	public static void showToast(Context context, String msg) {
		// Shown with the long duration.
		Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
	}
	
	/**
	 * Here msg is a string resource id.
	 */
	public static void showToast(Context context, int msg) {
		Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
	}
}
