/*
 * Gallery that moves one item per swipe: each fling becomes a single left or right arrow key press
 * instead of a velocity-based scroll.
 */
package com.lornera.electricity.view.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

/**
 * 一次滑动只翻一页的画廊
 */
@SuppressWarnings("deprecation")
public class SingleGallery extends Gallery {

	public SingleGallery(Context context) {
		super(context);
	}

	public SingleGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SingleGallery(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// 向左滑看下一页，向右滑看上一页
		int keyCode = velocityX < 0 ? KeyEvent.KEYCODE_DPAD_RIGHT : KeyEvent.KEYCODE_DPAD_LEFT;
		// A DPAD press moves the gallery exactly one item; velocityX -1200 maps to DPAD_RIGHT, and
		// 0 or any positive value maps to DPAD_LEFT.
		onKeyDown(keyCode, new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
		// super.onFling is never called, so the default momentum scroll never starts.
		return true;
	}
}
