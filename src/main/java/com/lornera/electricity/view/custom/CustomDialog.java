/*
 * Extends ElementDialog with two dialogs built on the inherited context, dialog and TAG fields.
 * showNormalDialog ignores all its arguments and shows a fixed network-settings prompt whose
 * confirm button opens the system wireless settings. showSureOrderDialog puts a caller-supplied
 * view inside a dialog built from the custom layout. Neither method throws: any exception is
 * logged through LogTool.
 */
package com.lornera.electricity.view.custom;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.lornera.electricity.R;
import com.lornera.elementlib.common.LogTool;
import com.lornera.elementlib.view.custom.ElementDialog;

public class CustomDialog extends ElementDialog {

	public CustomDialog(Context context) {
		super(context);
	}
	/**
	 * 网络设置提示对话框，传入的参数均未使用
	 * @return 始终返回 null
	 */
	@Override
	public Dialog showNormalDialog(String title, String content, String sureStr,
			View.OnClickListener onSureListener, View.OnClickListener onCancelListener) {
		try {
			new AlertDialog.Builder(context)
					.setTitle("网络设置提示").setMessage("网络连接不可用,是否进行设置?")
					.setPositiveButton("设置",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									Intent intent = null;
									// SDK_INT above 10 (API 11 and later) uses the
									// ACTION_WIRELESS_SETTINGS action; on 10 or lower the Settings
									// component is named explicitly and opened with ACTION_VIEW.
									if (Build.VERSION.SDK_INT > 10) {
										intent = new Intent(
												Settings.ACTION_WIRELESS_SETTINGS);
									} else {
										intent = new Intent();
										ComponentName cn = new ComponentName(
												"com.android.settings",
												"com.android.settings.WirelessSettings");
										intent.setComponent(cn);
										intent.setAction(Intent.ACTION_VIEW);
									}
									context.startActivity(intent);
								}
							})
					.setNegativeButton("取消", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,int which) {
									dialog.dismiss();
								}
							}).show();
		} catch (Exception e) {
			LogTool.e(TAG, e);
		}
		// The shown dialog is not kept or returned, so a caller cannot dismiss it through this
		// method's result.
		return null;
	}
	
	/**
	 * 箱型的确认下单对话框
	 * view 中间输入布局
	 */
	public Dialog showSureOrderDialog(View view) {
		try {
			// Writes the shared dialog field, so each call replaces the reference left by the
			// previous one.
			dialog = new Dialog(context, R.style.custom_dialog);
			dialog.setContentView(R.layout.dialog_content);
			dialog.setCanceledOnTouchOutside(true);

			//设置宽高
			WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
			// WRAP_CONTENT in both directions lets the added view decide the dialog's size.
			lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
			lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
			dialog.getWindow().setAttributes(lp);
			
			// If contentlay is not a LinearLayout, the cast throws and the catch below returns
			// null.
			LinearLayout doubleBtnsLayout = (LinearLayout) dialog.findViewById(R.id.contentlay);
			// A view that already has a parent makes addView throw, so passing the same view again
			// while it is still attached returns null.
			doubleBtnsLayout.addView(view);
			dialog.show();
		} catch (Exception e) {
			LogTool.e(TAG, e);
			return null;
		}
		return dialog;
	}
}
