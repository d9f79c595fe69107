/*
 * Lays adapter items left to right in one row and lets the user drag the row sideways. setAdapter
 * and the data-set observer only request a layout; onLayout then rebuilds every child from the
 * adapter, offering the previous child at the same index as the convert view, and recomputes how
 * far the row may scroll. onTouchEvent turns finger motion into mOffsetX, clamped to that limit,
 * and the next layout applies it.
 */
package com.nordevik.lottery.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * 横向列表：把适配器的条目从左到右排成一行（上期开奖号码、玩法标题），内容超出宽度时可左右拖动。
 * 每次布局都重新向适配器取条目，数据变化后布局一次即可显示新内容。
 */
public class HorizontalListView extends AdapterView<ListAdapter> {
	private ListAdapter mAdapter;
	private int mOffsetX; // 已向左滚动的距离
	/**
	 * Largest allowed mOffsetX, set by onLayout: total child width minus the inner width, or 0
	 * when everything fits.
	 */
	private int mMaxOffsetX;
	private float mLastX;

	private DataSetObserver mObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			requestLayout();
			invalidate();
		}

		@Override
		public void onInvalidated() {
			// Invalidated data sends the row back to its start, whereas onChanged keeps the offset
			// and lets onLayout clamp it if the row shrank.
			mOffsetX = 0;
			requestLayout();
			invalidate();
		}
	};

	public HorizontalListView(Context context) {
		super(context);
	}

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public ListAdapter getAdapter() {
		return mAdapter;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		if (mAdapter != null) {
			mAdapter.unregisterDataSetObserver(mObserver);
		}
		mAdapter = adapter;
		if (mAdapter != null) {
			mAdapter.registerDataSetObserver(mObserver);
		}
		mOffsetX = 0;
		// Dropping the children here means no view built by the previous adapter is handed to the
		// new one as a convert view.
		removeAllViewsInLayout();
		requestLayout();
		invalidate();
	}

	@Override
	public View getSelectedView() {
		return null;
	}

	@Override
	public void setSelection(int position) {
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// 高度不固定时取第一个条目的高度
		if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY && mAdapter != null
				&& mAdapter.getCount() > 0) {
			// The current first child is offered for reuse; the item is measured without limits to
			// find its natural height.
			View first = mAdapter.getView(0, getChildCount() > 0 ? getChildAt(0) : null, this);
			first.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
					MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			int h = first.getMeasuredHeight() + getPaddingTop() + getPaddingBottom();
			setMeasuredDimension(getMeasuredWidth(), resolveSize(h, heightMeasureSpec));
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		// Children are saved before removal so the adapter can recycle the one at the same
		// position.
		int oldCount = getChildCount();
		View[] old = new View[oldCount];
		for (int i = 0; i < oldCount; i++) {
			old[i] = getChildAt(i);
		}
		removeAllViewsInLayout();
		if (mAdapter == null) {
			return;
		}
		int height = bottom - top - getPaddingTop() - getPaddingBottom();
		// Items start at the left padding shifted left by the offset; e.g. offset 30 with padding
		// 10 puts item 0 at x = -20.
		int x = getPaddingLeft() - mOffsetX;
		int total = 0;
		for (int i = 0; i < mAdapter.getCount(); i++) {
			View child = mAdapter.getView(i, i < oldCount ? old[i] : null, this);
			ViewGroup.LayoutParams lp = child.getLayoutParams();
			if (lp == null) {
				lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.MATCH_PARENT);
			}
			addViewInLayout(child, -1, lp, true);
			child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
					MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
			int w = child.getMeasuredWidth();
			child.layout(x, getPaddingTop(), x + w, getPaddingTop() + height);
			x += w;
			total += w;
		}
		// Example: items totalling 500 px in a 320 px inner width allow scrolling by up to 180 px.
		mMaxOffsetX = Math.max(0, total - (right - left - getPaddingLeft() - getPaddingRight()));
		// When the content became narrower than the old offset allows, the offset is clamped and
		// another layout moves the children to match.
		if (mOffsetX > mMaxOffsetX) {
			mOffsetX = mMaxOffsetX;
			requestLayout();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mLastX = ev.getX();
			return true;
		case MotionEvent.ACTION_MOVE:
			// Dragging left (finger x decreasing) raises the offset; the result stays within
			// 0..mMaxOffsetX, so movement past either end is ignored.
			int offset = Math.max(0, Math.min(mMaxOffsetX, mOffsetX + (int) (mLastX - ev.getX())));
			mLastX = ev.getX();
			if (offset != mOffsetX) {
				mOffsetX = offset;
				requestLayout();
			}
			return true;
		}
		return super.onTouchEvent(ev);
	}
}
