/*
 * Fills a seven-cell grid of ranges labelled "1-5" to "26+" for basketball score selection, for
 * the side chosen by type. Selection flags come from the shared GlobalParams.loseTempSelect list
 * for type 1 and GlobalParams.winTempSelect for type 2, each indexed by position. Cells 0 to 5
 * show a range label and the odds string from the BasketBall data. Cell 6 shows only goal_all.
 * Because the flags live outside the adapter, callers update those lists and refresh the grid to
 * repaint.
 */
package com.nordevik.lottery.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nordevik.lottery.GlobalParams;
import com.nordevik.lottery.domain.BasketBall;
import com.lornera.electricity.R;

/**
 * 篮球选比分
 */
public class BasketBallScoreAdapter extends BaseAdapter {
	private int selectred = R.drawable.bifen_bg_red;

	private int defaultbg = R.drawable.bifen_bg_grey;

	private int selectColor;

	private int defaultColor;

	/**
	 * Labels for cells 0 to 5 only; cell 6 is handled by the separate branch in getView.
	 */
	private String[] title = { "1-5", "6-10", "11-15", "16-20", "21-25", "26+" };

	/** 需要展示的数据 **/
	private BasketBall data;

	/** 上下文 **/
	private Context context;

	/** 展示数据的类型 1为客胜 2为主胜 **/
	private int type;

	public BasketBallScoreAdapter(Context context, BasketBall data, int type) {
		this.context = context;
		this.data = data;
		this.type = type;

		selectColor = context.getResources().getColor(R.color.white);
		// Colours are looked up once here: white for selected cells and textcolor_shen otherwise.
		defaultColor = context.getResources().getColor(R.color.textcolor_shen);
	}

	@Override
	public int getCount() {
		// Seven cells, so the flag list in use needs at least seven entries and the odds array at
		// least six.
		return 7;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	/**
	 * Holds the cell's TextViews in its tag so recycled views are rebound without lookups.
	 */
	private class Holder {
		TextView goal_lpc;
		TextView goal_all;
		TextView goal_title;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		Holder holder;
		// A new cell is inflated and tagged only when there is nothing to recycle.
		if (convertView == null) {
			holder = new Holder();
			convertView = ((LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
					.inflate(R.layout.goal_grid_item, null);

			holder.goal_all = (TextView) convertView.findViewById(R.id.goal_all);
			holder.goal_lpc = (TextView) convertView.findViewById(R.id.goal_lpc);
			holder.goal_title = (TextView) convertView.findViewById(R.id.goal_title);

			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		// Types other than 1 and 2 fall to default and return the view untouched.
		switch (type) {
		// 篮球客胜 1-26+
		case 1:

			// For example, loseTempSelect.get(0) being true gives cell "1-5" the red background
			// and white title and odds.
			convertView.setBackgroundResource(GlobalParams.loseTempSelect.get(position) ? selectred
					: defaultbg);

			// Every bind sets visibility explicitly, since a recycled view may previously have
			// been cell 6 with its title and odds hidden.
			if (position != 6) {
				holder.goal_title.setTextColor(GlobalParams.loseTempSelect.get(position) ? selectColor
						: defaultColor);
				holder.goal_lpc.setTextColor(GlobalParams.loseTempSelect.get(position) ? selectColor : defaultColor);
				holder.goal_lpc.setText(data.getSfcGuest()[position]);
				holder.goal_title.setVisibility(View.VISIBLE);
				holder.goal_lpc.setVisibility(View.VISIBLE);
				holder.goal_all.setVisibility(View.GONE);

				holder.goal_title.setText(title[position]);
			} else {
				holder.goal_title.setVisibility(View.GONE);
				holder.goal_all.setVisibility(View.VISIBLE);
				holder.goal_all
						.setTextColor(GlobalParams.loseTempSelect.get(position) ? selectColor
								: defaultColor);
				holder.goal_lpc.setVisibility(View.GONE);
			}

			break;

		// 篮球主胜 1-26+
		case 2:
			// Mirrors the guest branch, using winTempSelect for flags and getSfcMain for odds.
			convertView.setBackgroundResource(GlobalParams.winTempSelect.get(position) ? selectred : defaultbg);
			if (position != 6) {
				holder.goal_title.setTextColor(GlobalParams.winTempSelect.get(position) ? selectColor : defaultColor);
				holder.goal_lpc.setTextColor(GlobalParams.winTempSelect.get(position) ? selectColor : defaultColor);
				holder.goal_lpc.setText(data.getSfcMain()[position]);
				holder.goal_title.setVisibility(View.VISIBLE);
				holder.goal_lpc.setVisibility(View.VISIBLE);
				holder.goal_all.setVisibility(View.GONE);

				holder.goal_title.setText(title[position]);
			} else {
				holder.goal_title.setVisibility(View.GONE);
				holder.goal_all.setVisibility(View.VISIBLE);
				holder.goal_all.setTextColor(GlobalParams.winTempSelect.get(position) ? selectColor
						: defaultColor);
				holder.goal_lpc.setVisibility(View.GONE);
			}

			break;

		default:
			break;
		}

		return convertView;
	}

}
