/*
 * Builds RelativeLayout.LayoutParams, either sized to wrap content with given margins or with an
 * explicit width and height.
 */
package com.nordevik.lottery.util;

import android.widget.RelativeLayout;

public class LayoutTools {
	public static RelativeLayout.LayoutParams getLayoutParams(int leftMargin,
			int topMargin, int rightMargin, int bottomMargin) {

		// Both dimensions wrap content; only the margins change.
		RelativeLayout.LayoutParams resultParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		resultParams.topMargin = topMargin;
		resultParams.leftMargin = leftMargin;
		resultParams.rightMargin = rightMargin;
		resultParams.bottomMargin = bottomMargin;

		return resultParams;
	}

	public static RelativeLayout.LayoutParams getLayoutParamsXY(int leftMargin,
			int topMargin) {
		// Right and bottom margins are zero.
		return getLayoutParams(leftMargin, topMargin, 0, 0);
	}

	public static RelativeLayout.LayoutParams getLayoutParamsWH(int width,
			int height) {
		// Width and height may be pixel sizes or the MATCH_PARENT/WRAP_CONTENT constants; no
		// margins are set.
		return new RelativeLayout.LayoutParams(width, height);
	}

}
