/*
 * Shows the side menu as a list of eight rows built from two parallel static arrays: icons gives
 * each row's drawable and infos gives its label. initView attaches an inner BaseAdapter to the
 * bound menu_list view, and the adapter builds each row by position. onClick is empty, so no
 * clicks are handled here.
 */
package com.nordevik.lottery.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordevik.annotation.ContentView;
import com.nordevik.annotation.FindViewNoOnClick;
import com.nordevik.lottery.view.MyListView;
import com.lornera.electricity.R;

@ContentView(R.layout.home_slide_menu1)
public class MenuTestFragment extends com.nordevik.annotation.BaseFragment {
	@Override
	public void onClick(View v) {
	}

	@FindViewNoOnClick(R.id.menu_list) private MyListView menu_list;

	/**
	 * Indexed by position together with infos. getCount uses this array's length, so infos needs
	 * at least as many entries.
	 */
	private static int[] icons = { R.drawable.menu1_icon,
			R.drawable.menu2_icon, R.drawable.menu2_icon, R.drawable.menu2_icon,
			R.drawable.menu3_icon, R.drawable.menu4_icon, R.drawable.menu5_icon,
			R.drawable.menu6_icon };
	private static String[] infos = { "管理领奖人信息", "查看福彩购彩记录", "查看足彩购彩记录",
			"查看11选5购彩记录", "查看消费记录", "修改密码", "版本检测", "关于" };

	@Override
	public void initView() {
		menu_list.setAdapter(new MenuAdapter());
	}

	private class MenuAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return icons.length;
		}

		@Override
		public Object getItem(int position) {
			// Returns no item, so callers must work by position; getItemId is the position itself.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new row is inflated on every call, and convertView is never reused.
			View view = ((LayoutInflater) getActivity().getSystemService(
					Context.LAYOUT_INFLATER_SERVICE)).inflate(
					R.layout.menu_list_item, null);
			ImageView item_icon = (ImageView) view.findViewById(R.id.item_icon);
			TextView item_info = (TextView) view.findViewById(R.id.item_text);
			ImageView item_arrow = (ImageView) view
					.findViewById(R.id.item_arrow);
			item_icon.setImageResource(icons[position]);
			item_info.setText(infos[position]);
			// Rows 0 to 3 keep their arrow; from position 4 onward it is hidden.
			if (position > 3) {
				item_arrow.setVisibility(View.GONE);
			}
			return view;
		}
	}
}
