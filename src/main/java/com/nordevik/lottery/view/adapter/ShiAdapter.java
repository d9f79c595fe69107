/*
 * Shows a grid of numbered balls, one per ShiBall in the list it is given. Each cell is inflated
 * afresh and labelled with the ball's getPosition(). It takes the highlight background and white
 * text when the ball's isClick() is true, and the default background and red text otherwise. The
 * cell count comes from endNum rather than the list size, so the list needs at least endNum
 * entries.
 */
package com.nordevik.lottery.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nordevik.lottery.domain.ShiBall;
import com.lornera.electricity.R;

import java.util.List;

public class ShiAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Drawable resource IDs for the clicked and unclicked backgrounds; both stay 0 when the
	 * three-argument constructor is used.
	 */
	private int bgResId;
	private int bgDefaultResId;
	private int endNum;
	private List<ShiBall> selectedNums;

	/**
	 * Leaves both background IDs at 0, and setBackgroundResource(0) removes a view's background,
	 * so cells have no background resource in either state.
	 */
	public ShiAdapter(Context context, int endNum, List<ShiBall> selectedNums) {
		this.context = context;
		this.endNum = endNum;
		this.selectedNums = selectedNums;
	}

	public ShiAdapter(Context context, int endNum, List<ShiBall> selectedNums,
			int bgResId, int bgDefaultResId) {
		this.context = context;
		this.endNum = endNum;
		this.selectedNums = selectedNums;
		this.bgResId = bgResId;
		this.bgDefaultResId = bgDefaultResId;
	}

	@Override
	public int getCount() {
		// Taken from endNum, not from selectedNums.size(); a shorter list makes getView throw when
		// it reaches a missing index.
		return endNum;
	}

	@Override
	public ShiBall getItem(int position) {
		return selectedNums.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// convertView is ignored, so every call inflates a new item_ball view.
		View view = View.inflate(context, R.layout.item_ball, null);
		TextView tv_ball_num = (TextView) view.findViewById(R.id.tv_ball_num);
		TextView tv_ball_info = (TextView) view.findViewById(R.id.tv_ball_info);
		RelativeLayout layout = (RelativeLayout) view
				.findViewById(R.id.rl_ball);
		tv_ball_num.setText(selectedNums.get(position).getPosition());
		// The info line is hidden but keeps its space in the layout.
		tv_ball_info.setVisibility(View.INVISIBLE);
		if (endNum == 10 && position == 10) {
			view.setVisibility(View.GONE);
		}
		// State is read from the ball object, so flipping isClick() shows up on the next redraw of
		// that cell.
		if (selectedNums.get(position).isClick()) {
			view.setBackgroundResource(bgResId);
			tv_ball_num.setTextColor(context.getResources().getColor(
					R.color.white));
		} else {
			view.setBackgroundResource(bgDefaultResId);
			tv_ball_num.setTextColor(context.getResources().getColor(
					R.color.red));
		}

		return view;
	}

	/**
	 * Only swaps the reference; the grid shows the new list once the caller makes it redraw, for
	 * example with notifyDataSetChanged().
	 */
	public void setList(List<ShiBall> list) {
		this.selectedNums = list;
	}

}
