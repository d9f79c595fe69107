/*
 * Infers soft-keyboard visibility from height changes: onSizeChanged keeps the largest height
 * seen, calls the layout SHOW while it is shorter and HIDE when back at that height, and calls the
 * listener only when the state changes after the first measurement.
 */
package com.nordevik.lottery.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 能感知软键盘显示和隐藏的布局（窗口按键盘调整大小时）：高度比曾经的最大高度小就是键盘弹出，
 * 恢复到最大高度就是键盘收起，状态变化时通知监听器。
 */
public class KeyboardLayout extends RelativeLayout {
	public static final byte KEYBOARD_STATE_SHOW = -3;
	public static final byte KEYBOARD_STATE_HIDE = -2;
	public static final byte KEYBOARD_STATE_INIT = -1;

	/**
	 * Tallest height seen so far; it never shrinks, so any later growth becomes the new baseline.
	 */
	private int mMaxHeight;
	private int mState = KEYBOARD_STATE_INIT;
	private onKybdsChangeListener mListener;

	public KeyboardLayout(Context context) {
		super(context);
	}

	public KeyboardLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnkbdStateListener(onKybdsChangeListener listener) {
		mListener = listener;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (h > mMaxHeight) {
			mMaxHeight = h;
		}
		int state = h < mMaxHeight ? KEYBOARD_STATE_SHOW : KEYBOARD_STATE_HIDE;
		// 第一次量出尺寸只记录高度，不算一次收起
		if (oldh != 0 && state != mState && mListener != null) {
			mState = state;
			mListener.onKeyBoardStateChange(state);
		} else {
			mState = state;
		}
	}

	public interface onKybdsChangeListener {
		void onKeyBoardStateChange(int state);
	}
}
