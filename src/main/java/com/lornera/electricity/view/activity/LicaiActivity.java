/*
 * Loads the product list with a GET to "getProductsList", fills a LicaiAdapter and attaches it to
 * the list view. Tapping a row opens LiCaiProductDetailActivity with the tapped
 * ProductsBean.Products under "KEY_OBJECT". A non-zero error code or a null reply only shows a
 * toast, and the list stays empty.
 */
package com.lornera.electricity.view.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lornera.electricity.R;
import com.lornera.electricity.control.adapter.LicaiAdapter;
import com.lornera.electricity.domain.ProductsBean;
import com.lornera.elementlib.common.LogTool;
import com.lornera.elementlib.control.listener.DataCallback;
import com.lornera.elementlib.domain.RequestBean;
import com.umeng.analytics.MobclickAgent;

import java.util.LinkedHashMap;

public class LicaiActivity extends BaseActivity {

	LicaiAdapter adapter;
	private String mPageName="LicaiActivity";
	@Override
	public void onClick(View v) {
		
	}

	@Override
	protected void initView() {
		setContentView(R.layout.licai);
		// listView is not declared in this class, so it is a field inherited from BaseActivity.
		listView=(ListView) findViewById(R.id.custom_list_view);
		// The adapter is created here but attached to the list only after the server returns data.
		adapter=new LicaiAdapter(this);
		
		
	}

	@Override
	protected void initData() {
		setTitle("理财产品");
		showBackBtn();
		getLicaiData();
	}

	private void getLicaiData() {
		try {
			RequestBean requestBean = new RequestBean();
			LinkedHashMap<String, Object> linkedHashMap = new LinkedHashMap<String, Object>();
			requestBean.setRequestDataMap(linkedHashMap);
			requestBean.setContext(LicaiActivity.this);
			requestBean.setRequestUrl("getProductsList");
			requestBean.setParseClass(ProductsBean.class);
			serverDataManager.getDataFromServerHttpGet(requestBean,
					new DataCallback<ProductsBean>() {
						@Override
						public void processData(
								ProductsBean parserObject, String json,
								boolean flag) {
							if (parserObject != null) {
								if("0".equals(parserObject.getErrorCode())){
									// The adapter, and with it the click listener, is set only on
									// a successful reply, so rows cannot be tapped before data
									// exists.
									adapter.setProductList(parserObject.getProductsList());
									listView.setAdapter(adapter);
									listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
										@Override
										public void onItemClick(
												AdapterView<?> parent,
												View view, int position,
												long id) {
											// getItem returns the adapter's entry at the tapped
											// position, cast to Products so it can be passed as a
											// Serializable extra.
											startActivity(new Intent(LicaiActivity.this,LiCaiProductDetailActivity.class)
											.putExtra("KEY_OBJECT", (ProductsBean.Products)adapter.getItem(position)));
										}
									});
								}else{
									showToastShort(parserObject.getErrorMessage());
								}
								
							} else {
								showToastShort("服务器错误");
							}
						}
					}, false);
		
		} catch (Exception e) {
			LogTool.e(TAG, e);
		}
	}
	
	
	/**
	 * 不包含Fragment的Activity
	 */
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
}
