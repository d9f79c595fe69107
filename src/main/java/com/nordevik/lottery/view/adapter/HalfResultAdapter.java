/*
 * Fills a ten-cell grid of half-time and full-time result pairs for football. Cells 0 to 8 take
 * their label from title and their odds from getHalfResult, and cell 9 shows only goal_all. The
 * selected look for every cell follows the FootBall object's getHalfDemo flags. Background
 * drawables are loaded once in the constructor and copied per bind.
 */
package com.nordevik.lottery.view.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nordevik.lottery.domain.FootBall;
import com.lornera.electricity.R;

/**
 * 半全场胜负
 */
public class HalfResultAdapter extends BaseAdapter {
	private Drawable selectred;

	private Drawable defaultbg;

	private int selectColor;

	private int defaultColor;
	
	/**
	 * Nine labels for cells 0 to 8; cell 9 has none and shows goal_all instead.
	 */
	private String[] title = {"胜-胜","胜-平","胜-负","平-胜","平-平","平-负","负-胜","负-平","负-负"};

	/** 需要展示的数据 **/
	private FootBall data;

	/** 上下文 **/
	private Context context;

	public HalfResultAdapter(Context context, FootBall data) {
		this.context = context;
		this.data = data;

		// The drawables are fetched once here and each cell gets its own copy.
		selectred = context.getResources().getDrawable(
				R.drawable.bifen_bg_red);
		defaultbg = context.getResources().getDrawable(
				R.drawable.bifen_bg_grey);
		selectColor = context.getResources().getColor(R.color.white);
		defaultColor = context.getResources().getColor(R.color.textcolor_shen);
	}

	@Override
	public int getCount() {
		// Ten cells, so getHalfDemo needs at least ten flags and getHalfResult at least nine odds
		// strings.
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

	/**
	 * Caches the three TextViews in the view's tag for reuse on recycled cells.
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

			// newDrawable builds a separate instance from the shared constant state, since a
			// single Drawable object holds one set of bounds and one callback and so cannot serve
			// several views at once.
			convertView.setBackgroundDrawable((data.getHalfDemo().get(position) ? selectred
					: defaultbg).getConstantState().newDrawable());
		

		// Both branches set all three visibilities, because a recycled view may come from the
		// other kind of cell.
		if (position == 9) {
			holder.goal_title.setVisibility(View.GONE);
			holder.goal_all.setVisibility(View.VISIBLE);
			holder.goal_all.setTextColor(data.getHalfDemo().get(9) ? selectColor
					: defaultColor);
			holder.goal_lpc.setVisibility(View.GONE);
		} else {
			holder.goal_title.setVisibility(View.VISIBLE);
			holder.goal_all.setVisibility(View.GONE);
			holder.goal_lpc.setVisibility(View.VISIBLE);
			holder.goal_title.setTextColor(data.getHalfDemo().get(position) ? selectColor
					: defaultColor);
			holder.goal_lpc.setTextColor(data.getHalfDemo().get(position) ? selectColor
					: defaultColor);
			holder.goal_lpc.setText(data.getHalfResult()[position]);

			// For example, position 4 shows title "平-平" with odds getHalfResult()[4].
			holder.goal_title.setText(title[position]);
		}

		return convertView;
	}

}
