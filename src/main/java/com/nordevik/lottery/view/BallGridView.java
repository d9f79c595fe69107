/*
 * Ball-number grid that inherits MyGridView's full-height measuring unchanged and adds only the
 * two standard view constructors.
 */
package com.nordevik.lottery.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 选号球盘：展开到全部高度的GridView，球盘放在可滚动的选号页里，由外层滚动。
 */
public class BallGridView extends MyGridView {

	public BallGridView(Context context) {
		super(context);
	}

	public BallGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
