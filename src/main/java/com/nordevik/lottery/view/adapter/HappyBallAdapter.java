/*
 * Backs a grid of numbered balls from 1 to endNum, split into two groups: the first 18 numbers and
 * the rest. Either group can be shown as unavailable through the public methdId field. Each
 * getView call inflates a fresh item_ball view and writes the two-digit number. When info data
 * exists, it also writes a KlUtil.getResult line. It then picks the background and colours from
 * methdId, the group, and membership in selectedNums. The info data is converted by
 * KlUtil.getArrayList from the Result list given to the third constructor. Callers change methdId
 * or the selection, then refresh the grid.
 */
package com.nordevik.lottery.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nordevik.lottery.domain.Result;
import com.nordevik.lottery.util.KlUtil;
import com.lornera.electricity.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 选号球布局
 */
public class HappyBallAdapter extends BaseAdapter
{

	private Context context;
	private int endNum;
	private List<Integer> selectedNums;// 用于判断我选择了哪些号码
	/**
	 * Read on every bind. A value of 0 greys out balls 1 to 18, and 1 greys out balls from 19 up.
	 * Any other value, such as the default 8, leaves both groups selectable.
	 */
	public int methdId = 8;// 玩法
	private int bgResId;
	private int bgDefaultResId;
	private ArrayList<int[]> data;
	public HashMap<Integer, View> views = new HashMap<Integer, View>();

	/**
	 * Leaves both background ids at 0 and data null, so selectable cells get no background
	 * resource and no info text.
	 */
	public HappyBallAdapter(Context context, int endNum, List<Integer> selectedNums)
	{
		this.context = context;
		this.endNum = endNum;
		this.selectedNums = selectedNums;
	}

	public HappyBallAdapter(Context context, int endNum, List<Integer> selectedNums, int bgResId, int bgDefaultResId)
	{
		this.context = context;
		this.endNum = endNum;
		this.selectedNums = selectedNums;
		this.bgResId = bgResId;
		this.bgDefaultResId = bgDefaultResId;
	}

	public HappyBallAdapter(Context context, int endNum, List<Integer> selectedNums, int bgResId, int bgDefaultResId, List<Result> result)
	{
		this.context = context;
		this.endNum = endNum;
		this.selectedNums = selectedNums;
		this.bgResId = bgResId;
		this.bgDefaultResId = bgDefaultResId;
		// The results are converted once here; getView only reads the converted list.
		data = KlUtil.getArrayList(result);
	}

	@Override
	public int getCount()
	{
		return endNum;
	}

	@Override
	public Object getItem(int position)
	{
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
		final View view = View.inflate(context, R.layout.item_ball, null);
		TextView tv_ball_num = (TextView) view.findViewById(R.id.tv_ball_num);
		TextView tv_ball_info = (TextView) view.findViewById(R.id.tv_ball_info);
		RelativeLayout layout = (RelativeLayout) view.findViewById(R.id.rl_ball);
		// Pads numbers to two digits, so position 0 shows "01".
		DecimalFormat format = new DecimalFormat("00");
		tv_ball_num.setText(format.format(position + 1));

		if(data != null && data.size() > 0)
		{
			String text = KlUtil.getResult(position + 1, data);
			tv_ball_info.setText(text);
		}
		// 前18个号码与其余号码分别处理
		if (position < 18)
		{
			// Unavailable cells in the first group ignore selectedNums entirely and always use
			// item_notclick.
			if (methdId == 0)
			{// 不可选状态
				tv_ball_info.setTextColor(context.getResources().getColor(R.color.textcolor_shen));
				tv_ball_num.setTextColor(context.getResources().getColor(R.color.blue));
				view.setBackgroundResource(R.drawable.item_notclick);
			}
			else
			{
				tv_ball_info.setTextColor(context.getResources().getColor(R.color.textcolor_qian));
				tv_ball_num.setTextColor(context.getResources().getColor(R.color.blue));
				view.setBackgroundResource(bgDefaultResId);
				// getItem yields the boxed ball number, so a selectedNums of [3] highlights
				// position 2.
				if (selectedNums.contains(getItem(position)))
				{//选中的号码
					view.setBackgroundResource(bgResId);
					tv_ball_info.setTextColor(context.getResources().getColor(R.color.white));
					tv_ball_num.setTextColor(context.getResources().getColor(R.color.white));
				}
				else
				{
					tv_ball_info.setTextColor(context.getResources().getColor(R.color.textcolor_shen));
					tv_ball_num.setTextColor(context.getResources().getColor(R.color.blue));
					view.setBackgroundResource(bgDefaultResId);
				}
			}
		}
		else
		{
			// Position 18 shows ball 19 and is the first cell handled here; position 17, ball 18,
			// was the last of the first group.
			if (methdId == 1)
			{// 不可选状态
				view.setBackgroundResource(R.drawable.item_notclick);
				tv_ball_info.setTextColor(context.getResources().getColor(R.color.textcolor_shen));
				tv_ball_num.setTextColor(context.getResources().getColor(R.color.red));
			}
			else
			{
				view.setBackgroundResource(bgDefaultResId);
				tv_ball_info.setTextColor(context.getResources().getColor(R.color.textcolor_shen));
				tv_ball_num.setTextColor(context.getResources().getColor(R.color.red));
				if (selectedNums.contains(getItem(position)))
				{//选中的号码
					// Selected balls in the second group use the fixed item_selected_bg rather
					// than bgResId.
					view.setBackgroundResource(R.drawable.item_selected_bg);
					tv_ball_info.setTextColor(context.getResources().getColor(R.color.white));
					tv_ball_num.setTextColor(context.getResources().getColor(R.color.white));
				}
				else
				{
					view.setBackgroundResource(bgDefaultResId);
					tv_ball_info.setTextColor(context.getResources().getColor(R.color.textcolor_shen));
					tv_ball_num.setTextColor(context.getResources().getColor(R.color.red));
				}
			}
		}

		return view;
	}

	/**
	 * Replaces the list reference and prints it; cells change only after the grid rebuilds its
	 * views, such as after notifyDataSetChanged.
	 */
	public void setList(List<Integer> list)
	{
		this.selectedNums = list;

		System.out.println( "HappyBallAdapter中setList()调用" + selectedNums.toString()  + "-------------------选中的号码集合为");

	}
}
