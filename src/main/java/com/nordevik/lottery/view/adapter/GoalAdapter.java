/*
 * Fills a nine-cell grid for picking football total-goal counts. Each cell's highlight comes from
 * the FootBall object's getDemo flags. Cells 0 to 6 show a count label with odds from getGoals,
 * cell 7 is labelled "7+", and cell 8 shows only goal_all. Recycled cells are rebound fully on
 * each call because their visibility is reset before the position-specific branch.
 */
package com.nordevik.lottery.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nordevik.lottery.domain.FootBall;
import com.lornera.electricity.R;

/**
 * 足球总进球选号
 */
public class GoalAdapter extends BaseAdapter {
	private int selectred = R.drawable.bifen_bg_red;

	private int defaultbg = R.drawable.bifen_bg_grey;

	private int selectColor;

	private int defaultColor;

	/** 需要展示的数据 **/
	private FootBall data;

	/** 上下文 **/
	private Context context;

	public GoalAdapter(Context context, FootBall data) {
		this.context = context;
		this.data = data;

		selectColor = context.getResources().getColor(R.color.white);
		// White marks selected text; textcolor_shen marks unselected text.
		defaultColor = context.getResources().getColor(R.color.textcolor_shen);
	}

	@Override
	public int getCount() {
		// Nine cells, so getDemo must hold at least nine flags; getGoals is read only for
		// positions 0 to 6.
		return 9;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Keeps the cell's TextViews in its tag so reused views avoid findViewById.
	 */
	private class Holder {
		TextView goal_lpc;
		TextView goal_all;
		TextView goal_title;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		Holder holder;
		if (convertView == null) {
			holder = new Holder();
			convertView = ((LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
					.inflate(R.layout.goal_grid_item, null);

			holder.goal_all = (TextView) convertView.findViewById(R.id.goal_all);
			holder.goal_lpc = (TextView) convertView.findViewById(R.id.goal_lpc);
			holder.goal_title = (TextView) convertView.findViewById(R.id.goal_title);
			
			convertView.setTag(holder);
		}else{
			holder = (Holder) convertView.getTag();
		}
		
		// The background follows the flag for every position, including cell 8.
		convertView.setBackgroundResource(data.getDemo().get(position) ? selectred : defaultbg);
		// Default visibility is restored before branching, since a recycled cell may have been
		// cell 8, which hides the title and odds.
		holder.goal_title.setVisibility(View.VISIBLE);
		holder.goal_all.setVisibility(View.GONE);
		holder.goal_lpc.setVisibility(View.VISIBLE);
		if (position == 8) {
			holder.goal_title.setVisibility(View.GONE);
			holder.goal_all.setVisibility(View.VISIBLE);
			holder.goal_all.setTextColor(data.getDemo().get(8) ? selectColor : defaultColor);
			holder.goal_lpc.setVisibility(View.GONE);
		} else if (position == 7) {
			// Cell 7 uses a fixed label instead of a count.
			holder.goal_title.setText("7+");

			holder.goal_title.setTextColor(data.getDemo().get(position) ? selectColor : defaultColor);

			holder.goal_lpc.setTextColor(data.getDemo().get(position) ? selectColor : defaultColor);

		} else {

			holder.goal_title.setTextColor(data.getDemo().get(position) ? selectColor : defaultColor);

			holder.goal_lpc.setTextColor(data.getDemo().get(position) ? selectColor : defaultColor);

			holder.goal_lpc.setText(data.getGoals()[position]);

			// For example, position 3 shows the title "3球" with odds getGoals()[3].
			holder.goal_title.setText(position + "球");
		}

		return convertView;
	}

}
