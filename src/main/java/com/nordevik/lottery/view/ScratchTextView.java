/*
 * TextView with a scratch-off coating. initScratchCard loads the cover bitmap and sets up a
 * clearing stroke paint. ensureMask builds a view-sized bitmap painted with the cover when none
 * fits the view, and onDraw draws it over the text. Touches extend a path that is stroked with the
 * CLEAR paint onto that mask, making the stroke transparent. Until a cover is set and the view has
 * a size, touches go to the TextView.
 */
package com.nordevik.lottery.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * 刮刮卡文字：文字上盖一层涂层图片，手指划过的地方把涂层擦掉，露出下面的文字（和背景）。
 */
public class ScratchTextView extends TextView {
	private Bitmap mCover; // 涂层原图
	private Bitmap mMask; // 与控件同大的涂层，被擦的地方变透明
	private Canvas mMaskCanvas;
	private final Paint mErasePaint = new Paint();
	private final Paint mBitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
	private final Path mPath = new Path();
	private float mTouchTolerance;
	private float mLastX, mLastY;

	public ScratchTextView(Context context) {
		super(context);
	}

	public ScratchTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * @param coverResId 涂层图片
	 * @param strokeWidth 擦除笔画宽度（dp）
	 * @param touchTolerance 手指至少移动多少像素才画下一段
	 * @param densityDpi 屏幕密度，用来把笔画宽度换算成像素
	 */
	public void initScratchCard(int coverResId, int strokeWidth, float touchTolerance, int densityDpi) {
		mCover = BitmapFactory.decodeResource(getResources(), coverResId);
		mTouchTolerance = touchTolerance;
		mErasePaint.setAntiAlias(true);
		mErasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
		mErasePaint.setStyle(Paint.Style.STROKE);
		mErasePaint.setStrokeCap(Paint.Cap.ROUND);
		mErasePaint.setStrokeJoin(Paint.Join.ROUND);
		// Converts dp to px; e.g. 20 dp at 320 dpi gives a 40 px stroke.
		mErasePaint.setStrokeWidth(strokeWidth * densityDpi / 160f);
		// Dropping the mask makes the next draw or touch build it again from the new cover, fully
		// covered.
		mMask = null;
		invalidate();
	}

	/** 释放涂层 */
	public void clear() {
		mMask = null;
		mMaskCanvas = null;
		mCover = null;
		invalidate();
	}

	private void ensureMask() {
		if (mCover == null || getWidth() <= 0 || getHeight() <= 0) {
			return;
		}
		// A size change also rebuilds the mask, which restores any scratched areas.
		if (mMask == null || mMask.getWidth() != getWidth() || mMask.getHeight() != getHeight()) {
			mMask = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
			mMaskCanvas = new Canvas(mMask);
			// The cover is stretched to fill the whole view.
			mMaskCanvas.drawBitmap(mCover, null, new Rect(0, 0, getWidth(), getHeight()), mBitmapPaint);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		ensureMask();
		if (mMask != null) {
			canvas.drawBitmap(mMask, 0, 0, null);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		ensureMask();
		// A missing mask means no cover or no size yet, so the event is handled as a plain
		// TextView touch.
		if (mMaskCanvas == null) {
			return super.onTouchEvent(event);
		}
		float x = event.getX();
		float y = event.getY();
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mPath.reset();
			mPath.moveTo(x, y);
			// 轻点一下也擦掉一个点
			mPath.lineTo(x + 0.1f, y);
			mLastX = x;
			mLastY = y;
			break;
		case MotionEvent.ACTION_MOVE:
			// Smaller moves are skipped; otherwise the path curves through the last point to the
			// midpoint, which smooths the stroke.
			if (Math.abs(x - mLastX) >= mTouchTolerance || Math.abs(y - mLastY) >= mTouchTolerance) {
				mPath.quadTo(mLastX, mLastY, (x + mLastX) / 2, (y + mLastY) / 2);
				mLastX = x;
				mLastY = y;
			}
			break;
		case MotionEvent.ACTION_UP:
			mPath.lineTo(x, y);
			break;
		default:
			// Other actions, such as cancel, are consumed without erasing anything.
			return true;
		}
		// The whole path since the finger went down is stroked on each event; clearing pixels that
		// are already clear changes nothing.
		mMaskCanvas.drawPath(mPath, mErasePaint);
		invalidate();
		return true;
	}
}
