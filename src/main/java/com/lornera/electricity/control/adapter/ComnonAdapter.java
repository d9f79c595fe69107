/*
 * Fills the shared list-item layout from CommonBean rows. The first column shows Row1's text
 * before its first space, and the second shows Row2. The type decides the last two columns: type 3
 * hides them, and type 4 shows Row3 divided by 100 with Row4. The type can be changed after
 * construction through notifyDataSetChangedByType.
 */
package com.lornera.electricity.control.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lornera.electricity.R;
import com.lornera.electricity.domain.CommonBean;

import java.util.List;

public class ComnonAdapter extends BaseAdapter {

	private Context context;
	private List<CommonBean> list;
	private int type;

	public ComnonAdapter(Context context, List<CommonBean> list, int type) {
		this.context = context;
		this.list = list;
		this.type = type;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int arg0) {
		return list.get(arg0);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Only stores the new type and does not ask the list to redraw. Rows pick up the new type the
	 * next time getView runs for them.
	 */
	public void notifyDataSetChangedByType(int type){
		this.type = type;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = View.inflate(context,
						R.layout.conmonlistitem, null);
			}
			TextView tv_time = (TextView) convertView
					.findViewById(R.id.tv_time);
			TextView tv_illegal_behavior = (TextView) convertView
					.findViewById(R.id.tv_illegal_behavior);
			TextView tv_fines = (TextView) convertView
					.findViewById(R.id.tv_fines);
			TextView tv_score = (TextView) convertView
					.findViewById(R.id.tv_score);
		// Types other than 3 and 4 change neither visibility nor text, so a recycled row keeps
		// whatever the earlier type left there.
		if(type == 3){
			tv_fines.setVisibility(View.GONE);
			tv_score.setVisibility(View.GONE);
		}else if(type == 4){
			tv_fines.setVisibility(View.VISIBLE);
			tv_score.setVisibility(View.VISIBLE);
			// Row3 must be an integer string. Integer division drops the remainder, so "1550"
			// shows as "15".
			tv_fines.setText(Integer.parseInt(list.get(position).getRow3())/100+"");
			tv_score.setText(list.get(position).getRow4());
		}
			// Keeps only the text before the first space, so "2020-01-02 08:00" shows as
			// "2020-01-02".
			if(list.get(position).getRow1().contains(" ")){
				String[] time = list.get(position).getRow1().split(" ");
				tv_time.setText(time[0]);
			}else{
				tv_time.setText(list.get(position).getRow1());
			}
			tv_illegal_behavior.setText(list.get(position).getRow2());
		return convertView;
	}

}
