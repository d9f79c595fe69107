/*
 * Supplies the pull-to-refresh header for ElementListView by inflating pull_to_refresh_header and
 * binding its layout, text, arrow and progress views to the inherited fields that the override
 * fills.
 */
package com.lornera.electricity.view.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lornera.electricity.R;
import com.lornera.elementlib.view.custom.ElementListView;

public class PullToRefreshListView extends ElementListView {

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 初始化下拉刷新头部
	 */
	@Override
	protected void setHeaderView() {
		// With attachToRoot false, the list is used only for layout parameters, and the header is
		// not added to it here.
		mRefreshViewContainer = (LinearLayout)((LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).
				inflate(R.layout.pull_to_refresh_header, this, false);
		// Each lookup searches only inside the inflated container, and a missing id leaves its
		// field null.
		mRefreshView = (LinearLayout) mRefreshViewContainer.findViewById(R.id.pull_to_refresh_layout);
		mRefreshViewText = (TextView)mRefreshViewContainer.findViewById(R.id.pull_to_refresh_text);
		mArrow = (ImageView)mRefreshViewContainer.findViewById(R.id.pull_to_refresh_image);
		mRefreshViewProgress = (ProgressBar) mRefreshViewContainer.findViewById(R.id.pull_to_refresh_progress);
	}

}
