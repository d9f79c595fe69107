/*
 * Binds account rows into a shared list-item layout, and the constructor's type picks the row
 * format. Type 6 expects PayTVParserBean elements and shows a balance converted from hundredths to
 * a two-decimal amount. Type 1 expects UserInfoParserBean elements and shows an amount only when
 * one is present. setContentList must supply the list before the adapter is attached, because
 * getCount and getView read it directly. Any other type inflates nothing and binds nothing.
 */
package com.lornera.electricity.control.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lornera.electricity.R;
import com.lornera.electricity.common.Utility;
import com.lornera.electricity.domain.PayTVParserBean;
import com.lornera.electricity.domain.UserInfoParserBean;

import java.util.List;

public class AccountAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Selects the row format in getView, and each element of the list must be of the bean class
	 * that this value expects, or the cast in getView fails.
	 */
	private int type;

	public AccountAdapter(Context context, int type) {
		this.context = context;
		this.type = type;
	}

	/**
	 * Holds elements of an unspecified type, so each branch of getView casts an element to the
	 * bean class it expects.
	 */
	private List<?> productsList;

	@Override
	public int getCount() {
		return productsList.size();
	}

	@Override
	public Object getItem(int position) {
		return productsList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The fourth text field is hidden in both branches, so only three values show per row.
		if (type == 6) {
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



			PayTVParserBean payTVParserBean = (PayTVParserBean) productsList.get(position);

			tv_time.setText(payTVParserBean.getContent().getUserNum());
			tv_illegal_behavior.setText(payTVParserBean.getContent().getUserName());
			// The raw value is parsed as a double and divided by 100 before two-decimal
			// formatting, so "12345" displays as "123.45" followed by the currency suffix. A
			// non-numeric value throws out of getView.
			tv_fines.setText(String.format("%.2f",Double.parseDouble(payTVParserBean.getContent().getYfzbye())/100)+"元");
			tv_score.setVisibility(View.GONE);
		} else if (type == 1) {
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

			UserInfoParserBean payTVParserBean = (UserInfoParserBean) productsList.get(position);

			tv_time.setText(payTVParserBean.getContent().getUserNum());
			tv_illegal_behavior.setText(payTVParserBean.getContent().getUserName());
			// An absent amount makes the field INVISIBLE rather than GONE, so it still takes its
			// space and rows keep their alignment.
			if(Utility.isNotNull(payTVParserBean.getContent().getYsje())){
				tv_fines.setText(payTVParserBean.getContent().getYsje()+"元");
				tv_fines.setVisibility(View.VISIBLE);
			}else {
				tv_fines.setVisibility(View.INVISIBLE);
			}
			tv_score.setVisibility(View.GONE);
		}

		return convertView;
	}

	public void setContentList(List<?> productsList) {
		this.productsList = productsList;
	}

}
