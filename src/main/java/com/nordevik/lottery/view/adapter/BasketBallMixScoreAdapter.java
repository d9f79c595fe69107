/*
 * Fills a seven-cell grid of ranges labelled "1-5" to "26+" in mixed basketball play, for the side
 * chosen by type. Cells 0 to 5 show a range label from title and the matching odds string from the
 * BasketBall data. Cell 6 shows only the goal_all view. Highlighting is read on every bind from
 * the shared GlobalParams.basketMixSelectInfo lists, indexed by position. The selection therefore
 * lives outside the adapter, and a refresh repaints it.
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
 * 篮球混合过关选比分
 */
public class BasketBallMixScoreAdapter extends BaseAdapter {
	private int selectred = R.drawable.bifen_bg_red;

	private int defaultbg = R.drawable.bifen_bg_grey;

	private int selectColor;

	private int defaultColor;

	/**
	 * Six labels for cells 0 to 5; cell 6 has no entry, which is why it takes its own branch in
	 * getView.
	 */
	private String[] title = { "1-5", "6-10", "11-15", "16-20", "21-25", "26+" };

	/** 需要展示的数据 **/
	private BasketBall data;

	/** 上下文 **/
	private Context context;

	/** 展示数据的类型 1为客胜 2为主胜 **/
	private int type;

	public BasketBallMixScoreAdapter(Context context, BasketBall data, int type) {
		this.context = context;
		this.data = data;
		this.type = type;

		// Text colours are resolved once: white for selected cells and textcolor_shen otherwise.
		selectColor = context.getResources().getColor(R.color.white);
		defaultColor = context.getResources().getColor(R.color.textcolor_shen);
	}

	@Override
	public int getCount() {
		// Fixed at seven cells, so the active side's selection list needs at least seven flags and
		// its odds array at least six entries.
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
	 * Caches the three TextViews of a goal_grid_item cell in the view's tag, so recycled cells
	 * skip findViewById.
	 */
	private class Holder {
		TextView goal_lpc;
		TextView goal_all;
		TextView goal_title;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		Holder holder;
		// Only a brand-new cell is inflated and tagged; a recycled cell reuses its holder and is
		// fully rebound below.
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

		// Any type other than 1 or 2 returns the cell without binding, leaving whatever the
		// inflated or recycled view already held.
		switch (type) {
		// 篮球客胜 1-26+
		case 1:

			// Background, title and odds colours follow the same flag; for example, a true flag at
			// index 2 paints the "11-15" cell red with white text.
			convertView.setBackgroundResource(GlobalParams.basketMixSelectInfo.getSfcGuestSelect().get(position) ? selectred : defaultbg);

			// Visibility is set both ways on every bind because a recycled cell may come from
			// position 6, where the title and odds were hidden.
			if (position != 6) {
				holder.goal_title.setTextColor(GlobalParams.basketMixSelectInfo
						.getSfcGuestSelect().get(position) ? selectColor : defaultColor);
				holder.goal_lpc.setTextColor(GlobalParams.basketMixSelectInfo
						.getSfcGuestSelect().get(position) ? selectColor : defaultColor);
				holder.goal_lpc.setText(data.getSfcGuest()[position]);

				holder.goal_title.setText(title[position]);
				holder.goal_title.setVisibility(View.VISIBLE);
				holder.goal_lpc.setVisibility(View.VISIBLE);
				holder.goal_all.setVisibility(View.GONE);
			} else {
				holder.goal_title.setVisibility(View.GONE);
				holder.goal_all.setVisibility(View.VISIBLE);
				holder.goal_all.setTextColor(GlobalParams.basketMixSelectInfo
						.getSfcGuestSelect().get(position) ? selectColor : defaultColor);
				holder.goal_lpc.setVisibility(View.GONE);
			}

			break;

		// 篮球主胜 1-26+
		case 2:
			// Same layout as the guest side, but flags come from getSfcMainSelect and odds from
			// getSfcMain.
			convertView.setBackgroundResource(GlobalParams.basketMixSelectInfo.getSfcMainSelect().get(position) ? selectred : defaultbg);
			if (position != 6) {
				holder.goal_title.setTextColor(GlobalParams.basketMixSelectInfo
						.getSfcMainSelect().get(position) ? selectColor : defaultColor);
				holder.goal_lpc.setTextColor(GlobalParams.basketMixSelectInfo
						.getSfcMainSelect().get(position) ? selectColor : defaultColor);
				holder.goal_lpc.setText(data.getSfcMain()[position]);

				holder.goal_title.setText(title[position]);
				holder.goal_title.setVisibility(View.VISIBLE);
				holder.goal_lpc.setVisibility(View.VISIBLE);
				holder.goal_all.setVisibility(View.GONE);
			} else {
				holder.goal_title.setVisibility(View.GONE);
				holder.goal_all.setVisibility(View.VISIBLE);
				holder.goal_all.setTextColor(GlobalParams.basketMixSelectInfo
						.getSfcMainSelect().get(position) ? selectColor : defaultColor);
				holder.goal_lpc.setVisibility(View.GONE);
			}

			break;

		default:
			break;
		}

		return convertView;
	}

}
