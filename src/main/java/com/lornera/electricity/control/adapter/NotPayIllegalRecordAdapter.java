/*
 * Lists unpaid traffic violations from a vehicle query result. Each row shows the date, the
 * violation text, the fine and the points, all read from the result's punish info list. The same
 * nested path gives the count and the items, so every level of it must be present. The result
 * comes from the constructor and can be swapped with the setter. The fine is stored in hundredths
 * and shown in whole units.
 */
package com.lornera.electricity.control.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lornera.electricity.R;
import com.lornera.electricity.domain.SearchSelfVehicleInfoParserBean;

public class NotPayIllegalRecordAdapter extends BaseAdapter {

	private Context context;
	private SearchSelfVehicleInfoParserBean parserBean;

	public NotPayIllegalRecordAdapter(Context context,
			SearchSelfVehicleInfoParserBean parserBean) {
		this.context = context;
		this.parserBean = parserBean;
	}
	
	/**
	 * Replaces the query result without asking the list to redraw.
	 */
	public void setSearchSelfVehicleInfoParserBean(SearchSelfVehicleInfoParserBean parserBean){
		this.parserBean = parserBean;
	}

	@Override
	public int getCount() {
		// The count is the size of the nested punish list, so a null content, map or list at any
		// level throws here.
		return parserBean.getContent().getViolationInfoMap().getPunishInfoList().size();
	}

	@Override
	public Object getItem(int position) {
		return parserBean.getContent().getViolationInfoMap().getPunishInfoList().get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context,
					R.layout.activity_not_pay_illegal_record_item, null);
		}
		TextView tv_time = (TextView) convertView.findViewById(R.id.tv_time);
		TextView tv_illegal_behavior = (TextView) convertView
				.findViewById(R.id.tv_illegal_behavior);
		TextView tv_fines = (TextView) convertView.findViewById(R.id.tv_fines);
		TextView tv_score = (TextView) convertView.findViewById(R.id.tv_score);
		TextView tv_pay_cost = (TextView) convertView
				.findViewById(R.id.tv_pay_cost);
		// Keeps only the date before the first space, so "2020-01-02 08:00" shows as "2020-01-02".
		if(parserBean.getContent().getViolationInfoMap().getPunishInfoList().get(position).getIllegalTime().contains(" ")){
			tv_time.setText(parserBean.getContent().getViolationInfoMap().getPunishInfoList().get(position).getIllegalTime().split(" ")[0]);
		} else {
			tv_time.setText(parserBean.getContent().getViolationInfoMap().getPunishInfoList().get(position).getIllegalTime());
		}
		// PunishMoney must be an integer string. Integer division by 100 turns "20000" into "200"
		// and drops any remainder.
		tv_fines.setText((Integer.parseInt(parserBean.getContent().getViolationInfoMap().getPunishInfoList().get(position).getPunishMoney())/100)+"");
		tv_score.setText(parserBean.getContent().getViolationInfoMap().getPunishInfoList().get(position).getPunishScore());
		tv_illegal_behavior.setText(parserBean.getContent().getViolationInfoMap().getPunishInfoList().get(position).getPunishContent());
		return convertView;
	}

}
