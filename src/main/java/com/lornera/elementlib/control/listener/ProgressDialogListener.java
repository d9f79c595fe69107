/*
 * Callback pair ServerDataManager uses to show a progress indicator before a foreground request
 * and to hide it on the UI thread afterwards.
 */
package com.lornera.elementlib.control.listener;

/**
 * 进度框监听：请求前 show，收到结果后 dismiss
 */
public interface ProgressDialogListener {
	public void show(String tips);

	public void dismiss();
}
