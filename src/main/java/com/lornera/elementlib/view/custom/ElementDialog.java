/*
 * Builds a simple confirm dialog in code: a vertical layout with a title, the content, and a
 * right-aligned row with a cancel and a confirm button. Only the most recent dialog is kept in the
 * dialog field. dismiss closes that one alone, so a dialog replaced by a later showNormalDialog
 * call can no longer be closed through this object.
 */
package com.lornera.elementlib.view.custom;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lornera.elementlib.common.LogTool;

/**
 * 对话框工具基类
 */
public class ElementDialog {

	protected static final String TAG = ElementDialog.class.getSimpleName();

	protected Context context;
	protected Dialog dialog;

	public ElementDialog(Context context) {
		this.context = context;
	}

	/**
	 * 普通对话框：标题、内容、确定按钮和取消按钮
	 * @param onCancelListener 为 null 时取消按钮只关闭对话框
	 */
	public Dialog showNormalDialog(String title, String content, String sureStr,
			final View.OnClickListener onSureListener, final View.OnClickListener onCancelListener) {
		try {
			dialog = new Dialog(context);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			// 16 dp converted to pixels, e.g. 32 px at density 2.0, used for the outer padding and
			// the space above and below the content.
			int pad = (int) (16 * context.getResources().getDisplayMetrics().density);

			LinearLayout root = new LinearLayout(context);
			root.setOrientation(LinearLayout.VERTICAL);
			root.setPadding(pad, pad, pad, pad);

			TextView titleTV = new TextView(context);
			titleTV.setText(title);
			titleTV.setTextSize(18);
			root.addView(titleTV);

			TextView contentTV = new TextView(context);
			contentTV.setText(content);
			contentTV.setPadding(0, pad, 0, pad);
			root.addView(contentTV);

			LinearLayout btns = new LinearLayout(context);
			btns.setGravity(Gravity.RIGHT);
			Button cancelBtn = new Button(context);
			cancelBtn.setText("取消");
			cancelBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (onCancelListener != null) {
						onCancelListener.onClick(v);
					} else {
						// With no cancel listener, cancel just closes the dialog. A supplied
						// listener replaces that, and it has to dismiss the dialog itself if
						// needed.
						dismiss();
					}
				}
			});
			Button sureBtn = new Button(context);
			sureBtn.setText(sureStr);
			// The confirm listener is attached as given, so the dialog stays open unless that
			// listener dismisses it. A null listener makes the button do nothing.
			sureBtn.setOnClickListener(onSureListener);
			btns.addView(cancelBtn);
			btns.addView(sureBtn);
			root.addView(btns);

			dialog.setContentView(root);
			dialog.show();
		} catch (Exception e) {
			LogTool.e(TAG, e);
		}
		// If building fails, the error is logged and the field is still returned; it may be null,
		// the previous dialog, or one that was never shown.
		return dialog;
	}

	public void dismiss() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}
}
