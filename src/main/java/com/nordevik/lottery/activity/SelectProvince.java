/*
 * Shows either the province list or the district list of one province, read from the raw
 * chinacityinfo XML through LocalXMLProc, and returns the tapped name to the caller. The
 * fromBindBank extra picks the mode: "province" loads getCityArray and answers with the extra
 * province_now and result code 1, and any other value loads getDistrictArr for the province extra
 * and answers with city_now and result code 2. Both modes fill the objects array that MyAdapter
 * draws. Entries one character long act as index headers: they are drawn bold without the divider,
 * ignore taps, and are the jump targets of the search box.
 */
package com.nordevik.lottery.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nordevik.lottery.util.LocalXMLProc;
import com.lornera.electricity.R;
import com.umeng.analytics.MobclickAgent;

import java.io.InputStream;

/**
 * 
 * 类描述 ： 选择省市的activity
 * 
 */
public class SelectProvince extends BaseActivity {
	
	private   ImageButton btn_binding_bank_province_back;
	private   EditText et_binding_bank_province_search;
	private   ImageView iv_binding_bank_province_clear_inpute;
	private   ListView lv_provinces;
	private   String selectProvince;
	private   String selectCity;
	private   MyAdapter myAdapter;
	/**
	 * Mode switch compared with "province" in initView, in the click handler and in getView, so
	 * the caller must always send it.
	 */
	private   String  fromBindBank;
	private   String[] provinces;
	private   String[] cities;
	/**
	 * Whichever array is on screen; the adapter, the click handler and the search all index into
	 * it.
	 */
	private   String[] objects;
	private   String           province;

	private   InputStream      inputStream;
	private   LocalXMLProc     xmlProc;
	
	private   Intent data;
	
	
	private String mPageName = "lottery.SelectProvince";
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(mPageName);
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(mPageName);
		MobclickAgent.onPause(this);
	}
	@Override
	public void initView() {
		setContentView(R.layout.activity_binding_bank_province);
		
		
		// The raw stream is handed to LocalXMLProc, which does all reading of the city data.
		inputStream = getResources().openRawResource(R.raw.chinacityinfo);
		xmlProc = new LocalXMLProc(inputStream);
		
		btn_binding_bank_province_back = (ImageButton) findViewById(R.id.btn_binding_bank_province_back);
		et_binding_bank_province_search = (EditText) findViewById(R.id.et_binding_bank_province_search);
		et_binding_bank_province_search.addTextChangedListener(new MyTextChangeListener());
		iv_binding_bank_province_clear_inpute = (ImageView) findViewById(R.id.iv_binding_bank_province_clear_inpute);
		lv_provinces = (ListView) findViewById(R.id.lv_provinces);
		
		selectProvince = getIntent().getStringExtra("province_now");
		selectCity = getIntent().getStringExtra("city_now");
		fromBindBank = getIntent().getStringExtra("fromBindBank");
		province = getIntent().getStringExtra("province");
		
		// Created before objects is set but attached only afterwards, so getCount never sees a
		// null array.
		myAdapter = new MyAdapter();
		if(fromBindBank.equals("province")){
			provinces = xmlProc.getCityArray();
			objects = provinces;
		}else{
			cities = xmlProc.getDistrictArr(province);
			objects = cities;
		}
		
		lv_provinces.setAdapter(myAdapter);
		
		lv_provinces.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Taps on one-character header rows are ignored and the activity stays open.
				if(objects[position].length() != 1){
					data = new Intent();
					data.putExtra(fromBindBank.equals("province") ? "province_now" : "city_now", objects[position]);
					// Result code 1 means a province was picked and 2 a district, matching the
					// extra key chosen above.
					SelectProvince.this.setResult(fromBindBank.equals("province") ? 1 : 2, data);
					finish();
				}
				
			}
		});
	}

	@Override
	public void initListener() {
		btn_binding_bank_province_back.setOnClickListener(this);
		iv_binding_bank_province_clear_inpute.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.btn_binding_bank_province_back:
			onBackPressed();
			break;
		case R.id.iv_binding_bank_province_clear_inpute:
			// Only empties the box; afterTextChanged skips empty text, so the list keeps its
			// scroll position.
			et_binding_bank_province_search.setText("");
			break;
			
		}
		
	}
	
	private class MyAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return objects.length;
		}

		@Override
		public Object getItem(int position) {
			return objects[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			
			// A fresh row is inflated on every call instead of reusing convertView, so the header
			// styling set below never carries over to an ordinary row.
			View view = View.inflate(SelectProvince.this, R.layout.item_provinces, null);
			TextView tv_item_provinces = (TextView) view.findViewById(R.id.tv_item_provinces);
			CheckBox cb_item_provinces_select = (CheckBox) view.findViewById(R.id.cb_item_provinces_select);
			View view_2 = view.findViewById(R.id.view_2);
			
			String province = objects[position];
			tv_item_provinces.setText(province);
			
			if(province.length()==1){
				view_2.setVisibility(View.GONE);
				TextPaint tp = tv_item_provinces.getPaint(); 
				tp.setFakeBoldText(true); 
			}
			
			// Compares against the selected province in province mode and the selected city
			// otherwise; in district mode with city_now "X", only the row reading "X" is checked.
			if (objects[position].equals(fromBindBank.equals("province")? selectProvince : selectCity)) {
				cb_item_provinces_select.setChecked(true);
			} else {
				cb_item_provinces_select.setChecked(false);
			}
			return view;
		}
		
	}
	
	private class MyTextChangeListener implements TextWatcher{

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			
			if(s.toString()!=null&&s.length()>0){
				
				int position=0;
				
				// Scans the whole array and keeps the last match; with no match position stays 0
				// and the list jumps to the top. Typing "guang" compares "g" without regard to
				// case and scrolls to a header "G" if one exists.
				for(int i =0;i<objects.length;i++){
					// Only the first typed character counts, so later characters never change
					// where the list jumps.
					String str = new StringBuilder(String.valueOf(s.toString().charAt(0))).toString();
					boolean bool = objects[i].equalsIgnoreCase(str);
					if(bool){
						position = i;
					}
				}
				lv_provinces.setSelection(position);
			}
		}

	}
	
	
}
