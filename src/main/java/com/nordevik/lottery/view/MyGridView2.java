/*
 * Grid that only inherits MyGridView's expand-to-all-rows measuring, with the two standard view
 * constructors and nothing else.
 */
package com.nordevik.lottery.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 首页彩种格子、比分/混合对话框和弹窗里的展开GridView，高度等于全部行之和。
 */
public class MyGridView2 extends MyGridView {

	public MyGridView2(Context context) {
		super(context);
	}

	public MyGridView2(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
