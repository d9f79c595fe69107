/*
 * Single-method callback that carries a list position together with the target ImageView and
 * Bitmap.
 */
package com.lornera.electricity.control.listener;

import android.graphics.Bitmap;
import android.widget.ImageView;

public interface OnMyFileLoadListener {
	// 加载完图片后回调，设置ImageView显示
	public void onfileLoad(int position,ImageView iv, Bitmap b);
}
