/*
 * Scratch card that keeps all of ScratchTextView's behaviour and adds an initScratchCard overload
 * taking DisplayMetrics, passing its densityDpi as the density for the stroke width.
 */
package com.nordevik.lottery.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

/**
 * 整屏刮刮卡：铺在开奖号码上面的透明控件，盖着涂层图片，手指刮开的地方露出下面的号码。
 */
public class ScratchTextView2 extends ScratchTextView {

	public ScratchTextView2(Context context) {
		super(context);
	}

	public ScratchTextView2(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void initScratchCard(int coverResId, int strokeWidth, float touchTolerance, DisplayMetrics metrics) {
		initScratchCard(coverResId, strokeWidth, touchTolerance, metrics.densityDpi);
	}
}
