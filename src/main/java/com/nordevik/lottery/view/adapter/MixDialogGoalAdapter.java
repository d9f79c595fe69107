/*
 * Feeds a grid of nine total-goals cells for one match in the mixed bet dialog. Odds come from the
 * FootBall passed in, and selection state comes from the shared list
 * GlobalParams.mixSelectInfo.getGoalSelect(). getView reuses an inflated goal_grid_item cell
 * through a Holder tag, then fills and colours it from that list at the same position. The list
 * therefore needs an entry for each of the nine positions. Cells 0 to 6 read "n球", cell 7 reads
 * "7+", and cell 8 shows only the goal_all view.
 */
package com.nordevik.lottery.view.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nordevik.lottery.GlobalParams;
import com.nordevik.lottery.domain.FootBall;
import com.lornera.electricity.R;

/**
 * 混合投注  总进球
 */
public class MixDialogGoalAdapter extends BaseAdapter {

	private Context context;
	private FootBall data;
	/**
	 * Loaded once per adapter; each cell gets a new copy from the constant state, so no two cells
	 * share one Drawable object, whose bounds and state belong to the view holding it.
	 */
	private Drawable selectred, defaultbg;
	private int selectColor, defaultColor;

	public MixDialogGoalAdapter(Context context, FootBall data) {
		this.context = context;
		this.data = data;
		selectred = context.getResources().getDrawable(R.drawable.bifen_bg_red);
		defaultbg = context.getResources().getDrawable(R.drawable.bifen_bg_grey);
		selectColor = context.getResources().getColor(R.color.white);
		defaultColor = context.getResources().getColor(R.color.textcolor_shen);
	}

	@Override
	public int getCount() {
		// Fixed at nine: positions 0 to 7 are goal counts and position 8 is the "其他" cell.
		return 9;
	}

	@Override
	public Object getItem(int position) {
		// Cells carry no item object; callers go by position alone.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		Holder holder = null;
		if (convertView == null) {
			holder = new Holder();
			LayoutInflater layoutInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = layoutInflater.inflate(R.layout.goal_grid_item, null);
			holder.goal_all = (TextView) convertView.findViewById(R.id.goal_all);
			holder.goal_lpc = (TextView) convertView.findViewById(R.id.goal_lpc);
			holder.goal_title = (TextView) convertView.findViewById(R.id.goal_title);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		// Selected cells get white text on the red background; the rest get the darker text colour
		// on grey.
		holder.goal_lpc.setTextColor(GlobalParams.mixSelectInfo.getGoalSelect().get(position) ? selectColor : defaultColor);
		holder.goal_title.setTextColor(GlobalParams.mixSelectInfo.getGoalSelect().get(position) ? selectColor : defaultColor);
		convertView.setBackgroundDrawable((GlobalParams.mixSelectInfo.getGoalSelect().get(position) ? selectred : defaultbg).getConstantState().newDrawable());
		// Visibility is reset on every call because a recycled cell may have last shown position
		// 8, which hides the title and odds views.
		holder.goal_title.setVisibility(View.VISIBLE);
		holder.goal_all.setVisibility(View.GONE);
		holder.goal_lpc.setVisibility(View.VISIBLE);

		if (position == 8) { // 其他
			holder.goal_title.setVisibility(View.GONE);
			holder.goal_all.setVisibility(View.VISIBLE);
			// goal_all's text is never set here, so it keeps the text from the inflated layout.
			holder.goal_all.setTextColor(GlobalParams.mixSelectInfo.getGoalSelect().get(position) ? selectColor : defaultColor);
			holder.goal_lpc.setVisibility(View.GONE);
		} else if (position == 7) {
			// Position 7 stands for seven or more goals. getGoals() must therefore hold at least
			// eight entries, indexed like the cells.
			holder.goal_lpc.setText(data.getGoals()[position]);
			holder.goal_title.setText(position + "+");
		} else {
			// For example, position 3 shows "3球" over getGoals()[3].
			holder.goal_lpc.setText(data.getGoals()[position]);
			holder.goal_title.setText(position + "球");
		}

		return convertView;
	}

	private class Holder {
		private TextView goal_all;
		private TextView goal_lpc;
		private TextView goal_title;
	}

}
