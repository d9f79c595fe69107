/*
 * Shows each bitmap of a caller-owned list as a full-size, stretched ImageView. The list is held
 * by reference, so count and items follow its current contents.
 */
package com.lornera.electricity.control.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import java.util.List;

/**
 * 广告/图片画廊，每页一张图片铺满；持有调用者的列表，改动后 notifyDataSetChanged 即可刷新
 */
@SuppressWarnings("deprecation")
public class GalleryAdapter extends BaseAdapter {

	private Context context;
	private List<Bitmap> list;

	public GalleryAdapter(Context context, List<Bitmap> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Position doubles as the id, so ids shift whenever the list is reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled view is reused as is; a new ImageView is built and sized only when none is
		// given, so the bitmap is the only per-position state.
		ImageView iv = (ImageView) convertView;
		if (iv == null) {
			iv = new ImageView(context);
			iv.setLayoutParams(new Gallery.LayoutParams(Gallery.LayoutParams.MATCH_PARENT,
					Gallery.LayoutParams.MATCH_PARENT));
			iv.setScaleType(ImageView.ScaleType.FIT_XY);
		}
		iv.setImageBitmap(list.get(position));
		return iv;
	}
}
