/*
 * Shows financial products in the shared four-column list-item layout: date, name, amount and
 * rate, each copied as text from a ProductsBean.Products entry. The list is supplied through
 * setProductList, not the constructor. It must be set before the adapter is attached, because
 * getCount reads it directly.
 */
package com.lornera.electricity.control.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lornera.electricity.R;
import com.lornera.electricity.domain.ProductsBean;

import java.util.List;

public class LicaiAdapter extends BaseAdapter {

	private Context context;

	public LicaiAdapter(Context context) {
		this.context = context;
	}

	/**
	 * Stays null until setProductList is called. getCount and getView both dereference it.
	 */
	private List<ProductsBean.Products> productsList;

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

		tv_time.setText(productsList.get(position).getPRODUCTS_DATE());
		tv_illegal_behavior.setText(productsList.get(position).getPRODUCTS_NAME());
		tv_fines.setText(productsList.get(position).getPRODUCTS_AMOUNT());
		tv_score.setText(productsList.get(position).getPRODUCTS_RATE());
		return convertView;
	}

	/**
	 * Stores the caller's list itself, so later changes to that list appear on the next redraw.
	 */
	public void setProductList(List<ProductsBean.Products> productsList) {
		this.productsList = productsList;
	}
}
