/*
 * Builds the ten-cell half/full-time grid for one match in the mixed bet dialog. The first nine
 * cells pair a label from title with the odds at the same index in data.getHalfResult(). The tenth
 * cell shows only goal_all. Selection state comes from GlobalParams.mixSelectInfo.getHalfSelect(),
 * read at each position, so that list needs ten entries. Cells are recycled through a Holder
 * stored as the view tag.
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
 * 混合投注  半全场
 */
public class MixDialogHalfAdapter extends BaseAdapter {
	private Context context;
	private FootBall data;
	private Drawable selectred, defaultbg;
	private int selectColor, defaultColor;

	/**
	 * Labels for positions 0 to 8, indexed the same way as getHalfResult().
	 */
	private String title[] = { "胜-胜", "胜-平", "胜-负", "平-胜", "平-平", "平-负", "负-胜", "负-平", "负-负" };

	public MixDialogHalfAdapter(Context context, FootBall data) {
		this.context = context;
		this.data = data;
		selectred = context.getResources().getDrawable(R.drawable.bifen_bg_red);
		defaultbg = context.getResources().getDrawable(R.drawable.bifen_bg_grey);
		selectColor = context.getResources().getColor(R.color.white);
		defaultColor = context.getResources().getColor(R.color.textcolor_shen);
	}

	@Override
	public int getCount() {
		// Nine labelled outcomes plus the extra cell at position 9.
		return 10;
	}

	@Override
	public Object getItem(int position) {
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
		// Set before the branch, so both kinds of cell get the red or grey background by
		// selection.
		convertView.setBackgroundDrawable((GlobalParams.mixSelectInfo.getHalfSelect().get(position) ? selectred : defaultbg).getConstantState().newDrawable());

		// The last cell hides the title and odds and shows only goal_all, whose text comes from
		// the layout.
		if (position == 9) { // 其他
			holder.goal_title.setVisibility(View.GONE);
			holder.goal_all.setVisibility(View.VISIBLE);
			holder.goal_all.setTextColor(GlobalParams.mixSelectInfo.getHalfSelect().get(position) ? selectColor : defaultColor);
			holder.goal_lpc.setVisibility(View.GONE);
		} else {
			// These three views are restored because a recycled view may come from position 9,
			// where two of them were hidden.
			holder.goal_title.setVisibility(View.VISIBLE);
			holder.goal_all.setVisibility(View.GONE);
			holder.goal_lpc.setVisibility(View.VISIBLE);
			holder.goal_title.setTextColor(GlobalParams.mixSelectInfo.getHalfSelect().get(position) ? selectColor : defaultColor);
			holder.goal_lpc.setTextColor(GlobalParams.mixSelectInfo.getHalfSelect().get(position) ? selectColor : defaultColor);
			// getHalfResult() needs at least nine entries. Position 4, for example, shows "平-平"
			// over getHalfResult()[4].
			holder.goal_lpc.setText(data.getHalfResult()[position]);
			holder.goal_title.setText(title[position]);
		}

		return convertView;
	}

	private class Holder {
		private TextView goal_all;
		private TextView goal_lpc;
		private TextView goal_title;
	}

}
