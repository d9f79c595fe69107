/*
 * Shows the current account's news messages in a ListView. One page of 10 is loaded from the
 * getNewsList endpoint on start, and again whenever the push broadcast arrives while
 * MyReceiver.list is non-null. Each successful response replaces the whole list and refreshes the
 * MessageAdapter. Tapping a row opens MessageDetail with that item under KEY_OBJECT. The receiver
 * lives from initData() to onDestroy().
 */
package com.lornera.electricity.view.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lornera.electricity.R;
import com.lornera.electricity.common.Utility;
import com.lornera.electricity.control.adapter.MessageAdapter;
import com.lornera.electricity.domain.MessageBean;
import com.lornera.electricity.view.custom.MyReceiver;
import com.lornera.elementlib.common.LogTool;
import com.lornera.elementlib.control.listener.DataCallback;
import com.lornera.elementlib.domain.RequestBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class MessageActivity extends BaseActivity {
	private List<MessageBean.MessageItem> list;
	private MessageAdapter ad;
	/**
	 * Page count taken from the last successful response.
	 */
	private int total;
	protected boolean isRequesting;
	protected int visibleLastIndex;
	private View loadMoreView;
	/**
	 * Never changed in this class, so every load, including those triggered by pushes, fetches
	 * page 1.
	 */
	private int currentPage = 1;

	@Override protected void initView() {
		setContentView(R.layout.messagelist);
		listView = (ListView) findViewById(R.id.custom_list_view);
		list = new ArrayList<MessageBean.MessageItem>();
		ad = new MessageAdapter(this, 9);
		ad.setList(list);

		listView.setAdapter(ad);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The item is cast to Serializable for the extra, so MessageItem has to implement
				// it or the click throws.
				startActivity(new Intent(MessageActivity.this,MessageDetail.class).putExtra("KEY_OBJECT", (Serializable)list.get(position)));
			}
		});
	}

	@Override protected void initData() {
		setTitle("消息");
		IntentFilter mfilter = new IntentFilter();
		mfilter.addAction("com.lornera.electricity.PushAction");
		// 注册bdBroadcastReciver
		registerReceiver(myReceiver, mfilter);

		getMsgList(currentPage, 10);

	}

	private BroadcastReceiver myReceiver = new BroadcastReceiver() {
		@Override public void onReceive(Context context, Intent intent) {

			if (MyReceiver.list != null) {
				// Reloads the same page, so a new message replaces the shown list instead of being
				// appended.
				getMsgList(currentPage, 10);
			}
		}
	};

	@Override protected void onDestroy() {
		// 注销bdBroadcastReciver
		unregisterReceiver(myReceiver);

		super.onDestroy();
	}

	@Override public void onClick(View view) {

	}

	private void getMsgList(int page, int PageSize) {
		try {
			RequestBean requestBean = new RequestBean();
			LinkedHashMap<String, Object> requestDataMap = new LinkedHashMap<String, Object>();
			// Needs a current account because getCurrentAccount() is dereferenced directly;
			// MainActivity only opens this tab when one exists.
			requestDataMap.put("userId", Utility.getCurrentAccount(this).getContent().getUSER_ID());
			requestDataMap.put("page", page);
			requestDataMap.put("pageSize", PageSize);
			requestBean.setRequestDataMap(requestDataMap);
			requestBean.setContext(this);
			requestBean.setRequestUrl("getNewsList");
			requestBean.setParseClass(MessageBean.class);

			serverDataManagerhttps.getDataFromServerHttpGet(requestBean, new DataCallback<MessageBean>() {

				@Override public void processData(MessageBean paserObject, String resultString, boolean isLoadedFromCacheFile) {
					if (paserObject != null) {
						if ("0".equals(paserObject.getErrorCode())) {
							// Empties the list in place, so the adapter keeps working on the same
							// list instance before the new page is added.
							list.removeAll(list);
							total = paserObject.getPages();
							list.addAll(paserObject.getContent());
							ad.setList(list);
							ad.notifyDataSetChanged();
						} else {
							showToastShort(paserObject.getErrorMessage());
						}
					} else {
						showToastShort("服务器错误");
					}
				}

			}, false);
		}catch(Exception e) {
			// Failures while building or sending the request are only logged, and the list keeps
			// its old contents.
			LogTool.e(TAG, e);
		}
	}
}
