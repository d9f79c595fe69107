/*
 * Single-method callback that is handed the PopupWindow it concerns.
 */
package com.lornera.electricity.control.listener;

import android.widget.PopupWindow;

public interface MyListener {
	public void ButtonOnClick(PopupWindow pw);
}
