/*
 * PopupWindow that dismisses itself when a touch ends outside the first child of its content view.
 * The content view's touch listener only sees touches that no child consumed, and isOutsidePanel
 * compares the finger position with that child's bounds.
 */
package com.nordevik.lottery.view;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * 弹出窗口。铺满屏幕的弹窗（玩法、赛事、过关方式）里，内容面板之外是半透明遮罩，点遮罩即关闭窗口。
 */
public class MyPopupWindow extends PopupWindow {

	public MyPopupWindow(View contentView, int width, int height) {
		super(contentView, width, height);
		contentView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// 走到这里说明没有子控件处理这次触摸，即点在面板外的遮罩上
				if (event.getActionMasked() == MotionEvent.ACTION_UP && isOutsidePanel(v, event)) {
					dismiss();
				}
				// Returning true on the down event keeps the gesture coming here, so the later
				// ACTION_UP arrives.
				return true;
			}
		});
	}

	private static boolean isOutsidePanel(View root, MotionEvent event) {
		// A content view with no children has no panel, so no touch counts as outside.
		if (!(root instanceof ViewGroup) || ((ViewGroup) root).getChildCount() == 0) {
			return false;
		}
		View panel = ((ViewGroup) root).getChildAt(0);
		int x = (int) event.getX();
		int y = (int) event.getY();
		return x < panel.getLeft() || x > panel.getRight() || y < panel.getTop() || y > panel.getBottom();
	}
}
