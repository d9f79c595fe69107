/*
 * Shows a grid of balls numbered 1 to endNum, each cell inflated afresh from item_ball. A cell's
 * look is picked in a fixed order. The public disable flag puts every cell in the default style.
 * Otherwise a number in disNums gets the item_notclick background. Otherwise a number in
 * selectedNums gets the highlight background and white text. Every view built is stored in items
 * under its position, and getItem reads from that map.
 */
package com.nordevik.lottery.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lornera.electricity.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SwimAdapter extends BaseAdapter {

	private Context context;
	private int bgResId;
	private int bgDefaultResId;
	private int endNum;
	/**
	 * Holds 1-based ball numbers, not positions, and is read on each getView call.
	 */
	public List<Integer> disNums = new ArrayList<Integer>();
	private List<Integer> selectedNums;
	/**
	 * When true, overrides both disNums and selectedNums, drawing every ball in the default style.
	 */
	public boolean disable = false;
	/**
	 * Keyed by position and overwritten on every getView call, so it holds the last view built for
	 * each position.
	 */
	public Map<Integer, View> items = new HashMap<Integer, View>();

	public SwimAdapter(Context context, int endNum,
			List<Integer> selectedNums, int bgResId, int bgDefaultResId) {
		this.context = context;
		this.endNum = endNum;
		this.selectedNums = selectedNums;
		this.bgResId = bgResId;
		this.bgDefaultResId = bgDefaultResId;
	}

	@Override
	public int getCount() {
		return endNum;
	}

	@Override
	public Object getItem(int position) {
		// Returns null for a position that has not been drawn yet.
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View view = View.inflate(context, R.layout.item_ball, null);
		TextView tv_ball_num = (TextView) view.findViewById(R.id.tv_ball_num);
		TextView tv_ball_info = (TextView) view.findViewById(R.id.tv_ball_info);
		RelativeLayout rl_ball = (RelativeLayout) view
				.findViewById(R.id.rl_ball);
		// Positions are 0-based and labels 1-based; position 0 reads "1".
		tv_ball_num.setText(position + 1 + "");

		// The inner rl_ball always gets the default background, while the outer view's background
		// changes with state below.
		rl_ball.setBackgroundResource(bgDefaultResId);
		tv_ball_info.setVisibility(View.INVISIBLE);
		if (disable) {
			view.setBackgroundResource(bgDefaultResId);
			tv_ball_num.setTextColor(context.getResources().getColor(
					R.color.red));
		} else {
			// The check uses position + 1, so ball 5 (position 4) is greyed out when disNums
			// contains 5.
			if (disNums.contains(position + 1)) {
				view.setBackgroundResource(R.drawable.item_notclick);
				tv_ball_num.setTextColor(context.getResources().getColor(
						R.color.red));
			} else {
				// contains compares Integer values, so the boxed position + 1 matches a stored
				// number of the same value.
				if (selectedNums.contains(position + 1)) {
					view.setBackgroundResource(bgResId);
					tv_ball_num.setTextColor(context.getResources().getColor(
							R.color.white));
				} else {
					view.setBackgroundResource(bgDefaultResId);
					tv_ball_num.setTextColor(context.getResources().getColor(
							R.color.red));
				}
			}
		}

		// Storing the view here lets getItem hand back the exact View now on screen for that
		// position.
		items.put(position, view);
		return view;
	}

	/**
	 * Replaces the reference used by later getView calls; cells already drawn keep their look
	 * until the grid redraws.
	 */
	public void setSelectList(List<Integer> list) {
		this.selectedNums = list;
	}
}
