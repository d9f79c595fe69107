/*
 * Builds the score grid for single-match play, for one outcome group chosen by type (1 win, 2
 * draw, 3 loss). The layout, labels and odds arrays follow the same scheme as the mixed dialog's
 * score grid. Selection state, however, comes from GlobalParams.winTempSelect, pingTempSelect and
 * loseTempSelect rather than from mixSelectInfo. getCount and getView both switch on type. The
 * last cell of each group shows only goal_all.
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
 * 单关 比分 适配器
 */
public class ScoreAdapter extends BaseAdapter {
	private Context context;
	private FootBall data;
	/**
	 * Fixed for the adapter's life; decides which label array, odds array and selection list every
	 * cell uses.
	 */
	private int type;
	private Drawable selectred, defaultbg;
	private int selectColor, defaultColor;
	/**
	 * 13 labels for wins and losses, 5 for draws. Each array's last label is the group's "other"
	 * score and is shown with odds.
	 */
	private String winTitle[] = { "1:0", "2:0", "2:1", "3:0", "3:1", "3:2", "4:0", "4:1", "4:2", "5:0", "5:1", "5:2", "胜其他" };
	private String pingTitle[] = { "0:0", "1:1", "2:2", "3:3", "平其他" };
	private String loseTitle[] = { "0:1", "0:2", "1:2", "0:3", "1:3", "2:3", "0:4", "1:4", "2:4", "0:5", "1:5", "2:5", "负其他" };

	/**
	 * @param type 主胜 1 平 2 负 3
	 */
	public ScoreAdapter(Context context, FootBall data, int type) {
		this.context = context;
		this.data = data;
		this.type = type;
		selectred = context.getResources().getDrawable(R.drawable.bifen_bg_red);
		defaultbg = context.getResources().getDrawable(R.drawable.bifen_bg_grey);
		selectColor = context.getResources().getColor(R.color.white);
		defaultColor = context.getResources().getColor(R.color.textcolor_shen);
	}

	@Override
	public int getCount() {
		int count = 0;
		switch (type) {
		case 1:
		case 3:
			// One cell per label plus a goal_all-only cell: 13 + 1 = 14 for wins and losses, 5 + 1
			// = 6 for draws.
			count = 14;
			break;
		case 2:
			count = 6;
			break;

		// An unknown type yields zero cells, so getView is never asked for a view.
		default:
			break;
		}
		return count;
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

		// Cells are recycled: a new goal_item is inflated only when convertView is null, and its
		// Holder is kept in the view tag.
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

		switch (type) {
		case 1: //主胜
			// winTempSelect is read at every position up to 13, so it needs 14 entries.
			convertView.setBackgroundDrawable((GlobalParams.winTempSelect.get(position) ? selectred : defaultbg).getConstantState().newDrawable());
			// Position 13 has no entry in winTitle, so it is drawn as the goal_all cell instead of
			// indexing the arrays.
			if (position == 13) { // 其他
				holder.goal_title.setVisibility(View.GONE);
				holder.goal_all.setVisibility(View.VISIBLE);
				holder.goal_all.setTextColor(GlobalParams.winTempSelect.get(position) ? selectColor : defaultColor);
				holder.goal_lpc.setVisibility(View.GONE);
			} else {
				// Restored on every call because a recycled view may have been a goal_all-only
				// cell.
				holder.goal_title.setVisibility(View.VISIBLE);
				holder.goal_all.setVisibility(View.GONE);
				holder.goal_lpc.setVisibility(View.VISIBLE);
				holder.goal_lpc.setTextColor(GlobalParams.winTempSelect.get(position) ? selectColor : defaultColor);
				holder.goal_title.setTextColor(GlobalParams.winTempSelect.get(position) ? selectColor : defaultColor);
				// getMainWinScoreLPC()[i] is the odds for winTitle[i]. Position 5, for example,
				// pairs "3:2" with entry 5.
				holder.goal_lpc.setText(data.getMainWinScoreLPC()[position]);
				holder.goal_title.setText(winTitle[position]);
			}

			break;
		case 2:// 平
			convertView.setBackgroundDrawable((GlobalParams.pingTempSelect.get(position) ? selectred : defaultbg).getConstantState().newDrawable());
			// Draws end at position 5, after the four scores and "平其他" at positions 0 to 4.
			if (position == 5) { // 其他
				holder.goal_title.setVisibility(View.GONE);
				holder.goal_all.setVisibility(View.VISIBLE);
				holder.goal_all.setTextColor(GlobalParams.pingTempSelect.get(position) ? selectColor : defaultColor);
				holder.goal_lpc.setVisibility(View.GONE);
			} else {
				holder.goal_title.setVisibility(View.VISIBLE);
				holder.goal_all.setVisibility(View.GONE);
				holder.goal_lpc.setVisibility(View.VISIBLE);
				holder.goal_lpc.setTextColor(GlobalParams.pingTempSelect.get(position) ? selectColor : defaultColor);
				holder.goal_title.setTextColor(GlobalParams.pingTempSelect.get(position) ? selectColor : defaultColor);
				// pingTempSelect needs six entries and getMainPingScoreLPC() at least five.
				holder.goal_lpc.setText(data.getMainPingScoreLPC()[position]);
				holder.goal_title.setText(pingTitle[position]);
			}
			break;
		case 3://负
			convertView.setBackgroundDrawable((GlobalParams.loseTempSelect.get(position) ? selectred : defaultbg).getConstantState().newDrawable());
			// The loss group uses the same positions as wins, with loseTempSelect and
			// getMainLoseScoreLPC() in place of the win data.
			if (position == 13) { // 其他
				holder.goal_title.setVisibility(View.GONE);
				holder.goal_all.setVisibility(View.VISIBLE);
				holder.goal_all.setTextColor(GlobalParams.loseTempSelect.get(position) ? selectColor : defaultColor);
				holder.goal_lpc.setVisibility(View.GONE);
			} else {
				holder.goal_title.setVisibility(View.VISIBLE);
				holder.goal_all.setVisibility(View.GONE);
				holder.goal_lpc.setVisibility(View.VISIBLE);
				holder.goal_lpc.setTextColor(GlobalParams.loseTempSelect.get(position) ? selectColor : defaultColor);
				holder.goal_title.setTextColor(GlobalParams.loseTempSelect.get(position) ? selectColor : defaultColor);
				holder.goal_lpc.setText(data.getMainLoseScoreLPC()[position]);
				holder.goal_title.setText(loseTitle[position]);
			}
			break;

		default:
			break;
		}

		return convertView;
	}

	private class Holder {
		private TextView goal_all;
		private TextView goal_lpc;
		private TextView goal_title;
	}

}
