/*
 * Shows the banks from CommonUtils.getBanks() in a searchable list and returns the tapped bank's
 * name and picture id to the calling activity. initView builds the full list, keeps an unchanged
 * copy in Reallist, and binds MyAdapter to the mutable list. The search watcher and the clear icon
 * rewrite that list in place and then notify the adapter, so list must stay the same object the
 * adapter reads. A row tap or a back press puts the result in the extras bankName_now and
 * bankPic_now with RESULT_CANCELED before finishing. The incoming bankName_now extra decides which
 * row shows a checked box.
 */
package com.nordevik.lottery.activity;

import android.content.Intent;
import android.text.Editable;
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

import com.nordevik.lottery.domain.Bank;
import com.nordevik.lottery.util.CommonUtils;
import com.nordevik.lottery.util.PromptManager;
import com.lornera.electricity.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

/**
 * 
 * 类描述 ： 选择银行的activity
 * 
 */
public class SelectBank extends BaseActivity {
	
	
	/**
	 * Adapter over list; it stays null when no banks were loaded, which the text watcher checks
	 * before filtering.
	 */
	private MyAdapter mAdapter;
	private ImageButton btn_binding_bank_bank_back;
	private EditText et_binding_bank_bank_search;
	private ImageView iv_binding_bank_bank_clear_inpute;
	private ListView lv_banks;
	/**
	 * The rows currently shown; after initView it is filtered and restored in place, never
	 * replaced, because MyAdapter and the item-click handler both index into it.
	 */
	private List<Bank> list;
	/**
	 * Name passed in by the caller; rows whose name equals it show a checked box.
	 */
	private String selectBankName;
	private Intent data;
	
	private List<Bank> currentList;
	/**
	 * Unfiltered copy of every bank, the source for each search and for restoring the full list.
	 */
	private List<Bank> Reallist;
	
	
	/**
	 * Page name reported to the analytics agent in onResume and onPause, where the start and end
	 * calls are kept in pairs.
	 */
	private String mPageName = "lottery.SelectBank";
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
		setContentView(R.layout.activity_binding_bank_bank);
		
		selectBankName = getIntent().getStringExtra("bankName_now");
        
		//标题栏控件添加
		btn_binding_bank_bank_back = (ImageButton) findViewById(R.id.btn_binding_bank_bank_back);
		
		//输入框添加
		et_binding_bank_bank_search = (EditText) findViewById(R.id.et_binding_bank_bank_search);
		et_binding_bank_bank_search.addTextChangedListener(new MyTextChangeListener());
		iv_binding_bank_bank_clear_inpute = (ImageView) findViewById(R.id.iv_binding_bank_bank_clear_inpute);
		
		//ListView添加
		lv_banks = (ListView) findViewById(R.id.lv_banks);
		
		Reallist = new ArrayList<Bank>();
		
		// getBanks also assigns list itself, so the field and the returned value are the same
		// object.
		list = getBanks();
		if(list != null && list.size()>0){
			// Copied rather than shared, so clearing list during a search leaves the full set
			// intact.
			Reallist.addAll(list);
			
			mAdapter = new MyAdapter();
			lv_banks.setAdapter(mAdapter);
			
			lv_banks.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
					PromptManager.showToastTest(getApplication(), "条目被点击");
					data = new Intent();
					// position refers to list, the filtered rows, so a tap on the second row of a
					// filtered list returns the second match, not the second bank overall.
					data.putExtra("bankName_now",list.get(position).getBankName());
					data.putExtra("bankPic_now",list.get(position).getPicId());
					// The result carries RESULT_CANCELED, so the caller has to read the extras
					// rather than wait for RESULT_OK.
					SelectBank.this.setResult(RESULT_CANCELED, data);
					finish();
				}
			});
		}

	}

	private List<Bank> getBanks() {
		list = new ArrayList<Bank>();
		Map<String, Integer> banks = CommonUtils.getBanks();
		Set<Entry<String, Integer>> entrySet = banks.entrySet();
		
		for(Entry<String, Integer> entry : entrySet){
			// One Bank per map entry; the row order follows the map's iteration order.
			Bank bank = new Bank(entry.getValue(), entry.getKey()); 
			list.add(bank);
		}
		return list;
	}

	@Override
	public void initListener() {
		btn_binding_bank_bank_back.setOnClickListener(this);
		iv_binding_bank_bank_clear_inpute.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_binding_bank_bank_back:
			onBackPressed();
			break;
			
		case R.id.iv_binding_bank_bank_clear_inpute:
			// Clearing the text also fires the text watcher, which already restores the full list;
			// the restore below repeats it.
			et_binding_bank_bank_search.setText("");
			list.clear();
			list.addAll(Reallist);
			mAdapter.notifyDataSetChanged();
			break;
		}
	}
	
	public List<Bank> getCurrentList(String input){
		
		List <Bank> matchBankList = new ArrayList<Bank>();
		
		// 在全部银行中查找，避免删除输入后仍只在上次的结果中过滤
		for(Bank bank : Reallist){
			// String.contains is a case-sensitive substring test, so "Bank" matches "City Bank"
			// but not "city bank".
			if(bank.getBankName().contains(input)){
				matchBankList.add(bank);
			}
		}
		return matchBankList;
	}
	
	private class MyAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// Reuses the holder stored on a recycled row; both fields are set again below, so a
			// recycled row never keeps the previous row's image or check state.
			if(convertView != null){
				holder = (ViewHolder) convertView.getTag();
			}else{
				convertView = View.inflate(SelectBank.this, R.layout.item_banks, null);
				holder = new ViewHolder();
				holder.iv_item_banks_bank = (ImageView) convertView.findViewById(R.id.iv_item_banks_bank);
				holder.cb_item_banks_select = (CheckBox) convertView.findViewById(R.id.cb_item_banks_select);
				convertView.setTag(holder);
			}
			Bank bank = list.get(position);
			
			holder.iv_item_banks_bank.setImageResource(bank.getPicId());
			
			// When no name was passed in, a fixed default bank name is the one shown checked.
			if(selectBankName != null && !selectBankName.equals("")){
				if(bank.getBankName().equals(selectBankName)){
					holder.cb_item_banks_select.setChecked(true);
				}else{
					holder.cb_item_banks_select.setChecked(false);
				}
			}else{
				if(bank.getBankName().equals("中国银行")){
					holder.cb_item_banks_select.setChecked(true);
				}else{
					holder.cb_item_banks_select.setChecked(false);
				}
			}
			
			
			return convertView;
		}
		
		private class ViewHolder{
			private ImageView iv_item_banks_bank;
			private CheckBox cb_item_banks_select;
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
			
			deleteInput(et_binding_bank_bank_search, iv_binding_bank_bank_clear_inpute);
			
			if(mAdapter!=null){
				if(s!=null&&s.length()>0){
					
					currentList = getCurrentList(s.toString());
					// When nothing matches, list is left as it was, so the previous results stay
					// on screen instead of an empty list.
					if(currentList != null && currentList.size()>0){
						list.clear();
						list.addAll(currentList);
					}
					
				}else{
					System.out.println("没有内容输入时");
					// Empty text brings back the full set from Reallist.
					list.clear();
					list.addAll(Reallist);
				}
				// Must follow the in-place change to list, since the ListView learns the new size
				// only through the adapter.
				mAdapter.notifyDataSetChanged();
			}
		}

		@Override
		public void afterTextChanged(Editable s) {
			
		}
	}
	
	/*
	 * 在数据发生变化时，
	 * 
	 *1. 首先重置adapter的list
	 *2. 对adapter执行notifyDataSetChanged()函数
	 * 
	 */

	@Override
	public void onBackPressed() {
		// Uses the same `bankName_now`/`bankPic_now` extras as a row tap. Only the last selected
		// bank in `Reallist` ends up in the result. If none is selected, no result is set.
		if (list != null) {
			Iterator<Bank> iterator = Reallist.iterator();
			while (iterator.hasNext()) {
				Bank bank = iterator.next();
				if (bank.isSelect()) {
					
					Intent intent = new Intent();
					intent.putExtra("bankName_now", bank.getBankName());
					intent.putExtra("bankPic_now", bank.getPicId());
					SelectBank.this.setResult(RESULT_CANCELED,intent);
				}
			}
			// finish runs whether or not a selected bank was found, in place of the default back
			// handling.
			finish();
		}
	}

}
