/*
 * Adapter over a string array that renders each entry as one padded TextView row; a null array
 * yields an empty list.
 */
package com.lornera.electricity.control.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * 下拉菜单（Utility.MyshowMenuDown）的文字列表，每行一个字符串
 */
public class MenuItemAdapter extends BaseAdapter {

	private Context context;
	private String[] array;

	public MenuItemAdapter(Context context, String[] array) {
		this.context = context;
		this.array = array;
	}

	@Override
	public int getCount() {
		// Only the count guards against null; getItem and getView index the array directly and are
		// reached only for positions below this count.
		return array == null ? 0 : array.length;
	}

	@Override
	public Object getItem(int position) {
		return array[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView tv = (TextView) convertView;
		if (tv == null) {
			// 菜单窗口背景透明，行自带白底黑字
			int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
			tv = new TextView(context);
			tv.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
					AbsListView.LayoutParams.WRAP_CONTENT));
			tv.setPadding(pad, pad, pad, pad);
			tv.setBackgroundColor(Color.WHITE);
			tv.setTextColor(Color.BLACK);
			tv.setTextSize(16);
		}
		// Text is set on every call, recycled rows included, so a reused row never keeps the
		// previous entry.
		tv.setText(array[position]);
		return tv;
	}
}
