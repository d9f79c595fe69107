package com.lornera.elementlib.view.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 带下拉刷新头部的列表基类，头部由子类在 setHeaderView() 中创建。
 * 头部不作为 header 加入列表：调用者按 position 直接取数据，加 header 会使位置错一位。
 */
public abstract class ElementListView extends ListView {

	protected LinearLayout mRefreshViewContainer;	//头部容器
	protected LinearLayout mRefreshView;			//头部
	protected TextView mRefreshViewText;			//提示文字
	protected ImageView mArrow;						//箭头
	protected ProgressBar mRefreshViewProgress;		//刷新进度

	public ElementListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHeaderView();
	}

	/**
	 * 初始化下拉刷新头部
	 */
	protected abstract void setHeaderView();
}
