/*
 * Backs a grid of numbered lottery balls from 1 to endNum. Each cell is built from the item_ball
 * layout with a two-digit number, an optional info line from KlUtil.getResult, and a selected or
 * default look. That look depends on whether the ball's number is in selectedNums. The list is
 * held by reference, so callers change the selection through it or through setList and then
 * refresh the grid. The background ids and the info data come only from the longer constructors.
 */
package com.nordevik.lottery.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nordevik.lottery.util.KlUtil;
import com.lornera.electricity.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 选号球布局
 */
public class BallAdapter extends BaseAdapter
{
	private Context context;
	private int endNum;
	private List<Integer> selectedNums;// 用于判断我选择了哪些号码
	private int bgResId;
	private int bgDefaultResId;
	private ArrayList<int[]> data;

	/**
	 * With this constructor both background ids stay 0 and data stays null, so cells get no
	 * background resource and no info text.
	 */
	public BallAdapter(Context context, int endNum, List<Integer> selectedNums)
	{
		this.context = context;
		this.endNum = endNum;
		this.selectedNums = selectedNums;

	}

	public BallAdapter(Context context, int endNum, List<Integer> selectedNums, int bgResId, int bgDefaultResId)
	{
		this.context = context;
		this.endNum = endNum;
		this.selectedNums = selectedNums;
		this.bgResId = bgResId;
		this.bgDefaultResId = bgDefaultResId;
	}

	public BallAdapter(Context context, int endNum, List<Integer> selectedNums, int bgResId, int bgDefaultResId, ArrayList<int[]> data)
	{
		this.context = context;
		this.endNum = endNum;
		this.selectedNums = selectedNums;
		this.bgResId = bgResId;
		this.bgDefaultResId = bgDefaultResId;
		this.data = data;
	}

	@Override
	public int getCount()
	{
		return endNum;
	}

	@Override
	public Object getItem(int position)
	{
		// Returns the boxed ball number, for example 5 for position 4. getView tests it against
		// selectedNums with equals.
		return position + 1;
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		// A new item view is inflated on every call and convertView is not used, so each cell
		// starts from the layout's defaults.
		View view = View.inflate(context, R.layout.item_ball, null);
		TextView tv_ball_num = (TextView) view.findViewById(R.id.tv_ball_num);
		TextView tv_ball_info = (TextView) view.findViewById(R.id.tv_ball_info);
		RelativeLayout rl_ball = (RelativeLayout) view.findViewById(R.id.rl_ball);

		// With exactly 16 balls the number is drawn blue up front; for other sizes the number
		// colour is set only in the branches below.
		if(endNum == 16)
		{
			tv_ball_num.setTextColor(context.getResources().getColor(R.color.blue));
		}

		rl_ball.setBackgroundResource(bgDefaultResId);

		// Pads to two digits: position 0 shows "01" and position 11 shows "12".
		DecimalFormat format = new DecimalFormat("00");
		tv_ball_num.setText(format.format(position + 1));

		if(data != null && data.size() > 0)
		{
			String text = KlUtil.getResult(position + 1, data);
			tv_ball_info.setText(text);
		}

		// Selected cells switch to bgResId with white number and info text; unselected ones use
		// bgDefaultResId with black info text.
		if(selectedNums.contains(getItem(position)))
		{
			view.setBackgroundResource(bgResId);
			tv_ball_info.setTextColor(context.getResources().getColor(R.color.white));
			tv_ball_num.setTextColor(context.getResources().getColor(R.color.white));
		} else
		{
			view.setBackgroundResource(bgDefaultResId);
			tv_ball_info.setTextColor(context.getResources().getColor(R.color.black));

			if(endNum == 16)
			{
				tv_ball_num.setTextColor(context.getResources().getColor(R.color.blue));
			} else
			{
				tv_ball_num.setTextColor(context.getResources().getColor(R.color.red));
			}
		}


		return view;
	}

	/**
	 * Replaces the list reference only; cells show the new selection once the adapter rebuilds its
	 * views, such as after notifyDataSetChanged.
	 */
	public void setList(List<Integer> list)
	{
		this.selectedNums = list;

	}
}
