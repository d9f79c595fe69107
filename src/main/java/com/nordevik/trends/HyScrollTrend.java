/*
 * Lays out a trend chart of four children, a corner label, a header row, an issue column and a
 * body grid, each measured at natural size. onLayout shifts the header horizontally, the issue
 * column vertically and the body both ways by the shared scroll offsets, capping them so the
 * body's far edges cannot move inside the view. onTouchEvent turns drags into those offsets and
 * requests a layout; init and addItem hand data to the children.
 */
package com.nordevik.trends;

import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Vector;

/**
 * 可滚动的走势图：上方号码栏(HyScrollBanner)、左侧期号列(HyScrollIssue)、右下号码区(HyScrollBody)。
 * 拖动时号码区两个方向都滚动，号码栏只跟着横向滚动，期号列只跟着纵向滚动，三者始终对齐。
 */
public class HyScrollTrend extends ViewGroup {
	private HyScrollBanner banner;
	private HyScrollIssue issue;
	private HyScrollBody body;
	private TextView corner;
	/**
	 * Pixels scrolled right and down; touch handling keeps them non-negative and onLayout caps
	 * them.
	 */
	private int scrollXOffset, scrollYOffset;
	private float lastX, lastY;

	public HyScrollTrend(Context ctx) {
		super(ctx);
		banner = new HyScrollBanner(ctx);
		issue = new HyScrollIssue(ctx);
		body = new HyScrollBody(ctx);
		corner = new TextView(ctx);
		corner.setText("期号");
		corner.setGravity(Gravity.CENTER);
		// 后加的画在上面：期号列盖住左移的号码区，号码栏盖住上移的期号列，左上角盖住两者
		addView(body);
		addView(issue);
		addView(banner);
		addView(corner);
	}

	/**
	 * @param bannerVec 号码栏的格子
	 * @param issueGrid 期号格的样式
	 * @param bodyVec 号码区每列的格子（realValue用于判断命中）
	 * @param gap 格子间距
	 * @param lack 是否显示遗漏值
	 */
	public void init(Vector<HYTrendGrid> bannerVec, HYTrendGrid issueGrid, Vector<HYTrendGrid> bodyVec,
			float gap, boolean lack) {
		banner.initBanner(bannerVec, gap);
		issue.initIssueGrid(issueGrid, gap);
		body.init(bodyVec, gap, lack);
		// The corner takes the issue cell's colours and text size so it matches the column below
		// it.
		corner.setBackgroundColor(issueGrid.color);
		corner.setTextColor(issueGrid.txtColor);
		corner.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, issueGrid.txtSize);
		requestLayout();
	}

	public void setHit(int txtColor, int thickness) {
		body.setHit(txtColor, thickness);
	}

	/** item形如"期号,号码1,号码2,..."：期号进左列，整条交给号码区 */
	public void addItem(String item) {
		// Text before the first comma is the issue number, e.g. "101,3,5,8" gives "101"; with no
		// comma, indexOf returns -1 and substring throws.
		issue.addItem(item.substring(0, item.indexOf(",")));
		body.addItem(item);
		requestLayout();
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		banner.measure(unspecified, unspecified);
		issue.measure(unspecified, unspecified);
		body.measure(unspecified, unspecified);
		// The corner is sized exactly to the issue column's width and the banner's height, filling
		// the top-left gap.
		corner.measure(MeasureSpec.makeMeasureSpec(issue.getMeasuredWidth(), MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(banner.getMeasuredHeight(), MeasureSpec.EXACTLY));
		// Natural size is the fixed column or row plus the larger of the two scrolling parts;
		// resolveSize then fits it to the parent's spec.
		int w = issue.getMeasuredWidth() + Math.max(banner.getMeasuredWidth(), body.getMeasuredWidth());
		int h = banner.getMeasuredHeight() + Math.max(issue.getMeasuredHeight(), body.getMeasuredHeight());
		setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int left = issue.getMeasuredWidth();
		int top = banner.getMeasuredHeight();
		// Example: issue width 80, body width 600, view width 400 give maxX = 280, where the
		// body's right edge meets the view's.
		int maxX = Math.max(0, left + body.getMeasuredWidth() - (r - l));
		int maxY = Math.max(0, top + body.getMeasuredHeight() - (b - t));
		scrollXOffset = Math.min(scrollXOffset, maxX);
		scrollYOffset = Math.min(scrollYOffset, maxY);
		place(corner, 0, 0);
		place(banner, left - scrollXOffset, 0);
		place(issue, 0, top - scrollYOffset);
		place(body, left - scrollXOffset, top - scrollYOffset);
	}

	private static void place(View v, int x, int y) {
		v.layout(x, y, x + v.getMeasuredWidth(), y + v.getMeasuredHeight());
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			lastX = event.getX();
			lastY = event.getY();
			// Stops ancestors from intercepting the rest of this drag.
			getParent().requestDisallowInterceptTouchEvent(true);
			return true;
		case MotionEvent.ACTION_MOVE:
			// Dragging left raises the offset; only the lower bound is applied here, and onLayout
			// applies the upper one.
			scrollXOffset = Math.max(0, scrollXOffset + (int) (lastX - event.getX()));
			scrollYOffset = Math.max(0, scrollYOffset + (int) (lastY - event.getY()));
			lastX = event.getX();
			lastY = event.getY();
			requestLayout();
			return true;
		}
		return super.onTouchEvent(event);
	}
}
