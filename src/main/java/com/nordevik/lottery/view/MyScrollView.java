/*
 * ScrollView that declines to intercept a drag once it has moved further horizontally than
 * vertically and beyond the touch slop, so horizontal swipes reach its children; other gestures go
 * through ScrollView's usual interception.
 */
package com.nordevik.lottery.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ScrollView;

/**
 * 首页的ScrollView：只拦截以竖直方向为主的滑动，横向滑动留给里面的广告ViewPager。
 */
public class MyScrollView extends ScrollView {
	private float downX, downY;
	private int touchSlop;

	public MyScrollView(Context context) {
		this(context, null);
	}

	public MyScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			downY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			float dx = Math.abs(ev.getX() - downX);
			float dy = Math.abs(ev.getY() - downY);
			// Distances are measured from the down point, not from the previous move; e.g. with
			// slop 8, dx 20 and dy 5 leave the gesture to the child.
			if (dx > touchSlop && dx > dy) {
				return false;
			}
			break;
		}
		return super.onInterceptTouchEvent(ev);
	}
}
