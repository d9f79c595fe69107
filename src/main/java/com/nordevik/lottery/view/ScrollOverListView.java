/*
 * ListView that routes each touch through an OnScrollOverListener before normal scrolling. On a
 * move it first offers the delta to onMotionMove, then to the top or bottom callback when the list
 * is at that edge; a true return consumes the event. A listener that claims the up or cancel ends
 * the list's gesture with a synthetic cancel. The default listener returns false everywhere, so
 * the list behaves like a plain ListView until another is set.
 */
package com.nordevik.lottery.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

/**
 * 能报告"拉过头"的ListView：已到顶部还往下拉、已到底部还往上推时，把手势交给OnScrollOverListener
 * （MyPullDownView用它拉出刷新头）。监听器的方法返回true表示这一下由它处理，列表本身不再滚动。
 */
public class ScrollOverListView extends ListView {
	private int mLastY;
	private int mBottomPosition; // 距离最后一项多少条以内算到底

	private OnScrollOverListener mOnScrollOverListener = new OnScrollOverListener() {
		public boolean onListViewTopAndPullDown(MotionEvent event, int delta) {
			return false;
		}

		public boolean onListViewBottomAndPullUp(MotionEvent event, int delta) {
			return false;
		}

		public boolean onMotionDown(MotionEvent ev) {
			return false;
		}

		public boolean onMotionMove(MotionEvent ev, int delta) {
			return false;
		}

		public boolean onMotionUp(MotionEvent ev) {
			return false;
		}
	};

	public ScrollOverListView(Context context) {
		super(context);
	}

	public ScrollOverListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnScrollOverListener(OnScrollOverListener onScrollOverListener) {
		mOnScrollOverListener = onScrollOverListener;
	}

	public void setBottomPosition(int index) {
		mBottomPosition = index;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Raw screen coordinates keep deltas independent of where the list itself sits on screen.
		final int y = (int) ev.getRawY();
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = y;
			// 按下总要交给列表，点击和滚动才能开始
			mOnScrollOverListener.onMotionDown(ev);
			break;
		case MotionEvent.ACTION_MOVE: {
			// Positive delta means the finger moved down since the previous event.
			final int delta = y - mLastY;
			mLastY = y;
			if (mOnScrollOverListener.onMotionMove(ev, delta)) {
				return true;
			}
			if (delta > 0 && isAtTop()
					&& mOnScrollOverListener.onListViewTopAndPullDown(ev, delta)) {
				return true;
			}
			if (delta < 0 && isAtBottom()
					&& mOnScrollOverListener.onListViewBottomAndPullUp(ev, delta)) {
				return true;
			}
			break;
		}
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (mOnScrollOverListener.onMotionUp(ev)) {
				// 监听器接管了这次抬起：让列表以取消结束手势，不触发条目点击
				MotionEvent cancel = MotionEvent.obtain(ev);
				cancel.setAction(MotionEvent.ACTION_CANCEL);
				super.onTouchEvent(cancel);
				cancel.recycle();
				return true;
			}
			break;
		}
		return super.onTouchEvent(ev);
	}

	private boolean isAtTop() {
		if (getChildCount() == 0) {
			// An empty list counts as being at the top.
			return true;
		}
		View first = getChildAt(0);
		// At the top means item 0 is visible and not scrolled above the top padding.
		return getFirstVisiblePosition() == 0 && first.getTop() >= getListPaddingTop();
	}

	private boolean isAtBottom() {
		int count = getCount();
		// An empty list counts as being at the bottom.
		if (getChildCount() == 0 || count == 0) {
			return true;
		}
		View last = getChildAt(getChildCount() - 1);
		int lastVisible = getLastVisiblePosition();
		// Example: with 20 items and mBottomPosition 0 this holds only when item 19 shows with its
		// bottom inside the padding; with mBottomPosition 2 it holds as soon as item 17 is
		// visible.
		return lastVisible >= count - 1 - mBottomPosition && (lastVisible < count - 1
				|| last.getBottom() <= getHeight() - getListPaddingBottom());
	}

	/**
	 * 拉过头的回调。每个方法返回true表示已处理这次事件。
	 */
	public interface OnScrollOverListener {
		/** 已在顶部还往下拉，delta为本次移动的距离（正数） */
		boolean onListViewTopAndPullDown(MotionEvent event, int delta);

		/** 已在底部还往上推，delta为本次移动的距离（负数） */
		boolean onListViewBottomAndPullUp(MotionEvent event, int delta);

		/**
		 * Called on every down; the return value is ignored, since the list always handles the
		 * down itself.
		 */
		boolean onMotionDown(MotionEvent ev);

		/** 每次移动先问这里，delta为本次移动的距离（下正上负） */
		boolean onMotionMove(MotionEvent ev, int delta);

		/**
		 * Returning true makes the list end the gesture with a cancel instead of the up.
		 */
		boolean onMotionUp(MotionEvent ev);
	}
}
