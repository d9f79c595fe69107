/*
 * Full-height grid, inherited from MyGridView, that does not handle touches itself.
 */
package com.nordevik.lottery.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 开奖记录列表行里只用来显示号码的GridView：展开到全部高度，自己不处理触摸，交给所在的列表行。
 */
public class MyGridView3 extends MyGridView {

	public MyGridView3(Context context) {
		super(context);
	}

	public MyGridView3(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Returning false leaves each touch unconsumed, so it goes back to the parent, such as the
		// containing list row.
		return false;
	}
}
