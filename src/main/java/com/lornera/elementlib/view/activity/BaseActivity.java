/*
 * Builds the server data manager when the screen is created, wiring its progress listener so each
 * requested tip goes to showProgressDialog. It then calls the subclass hooks initView and initData
 * in that order. Because the manager exists first, subclasses can already send requests from
 * either hook.
 */
package com.lornera.elementlib.view.activity;

import android.os.Bundle;
import android.view.View;

import com.lornera.elementlib.control.listener.NetConnectListener;
import com.lornera.elementlib.control.listener.ProgressDialogListener;
import com.lornera.elementlib.model.ServerDataManager;

/**
 * 基类
 */
public abstract class BaseActivity extends ElementActivity implements View.OnClickListener { 
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 获取服务器数据管理类
		this.serverDataManager = new ServerDataManager(this, "http://ele.example/resources/", 
			new ProgressDialogListener(){  // 进度框监听

				@Override
				public void show(String tips) {
					showProgressDialog(tips);
				}

				@Override
				public void dismiss() {
				}
			
			},
			new NetConnectListener(){  // 网络连接监听器

				@Override
				public void onSuccess() {
				}

				@Override
				public void onFailure() {
				}
				
			});
		
		// 初始化界面与数据
		initView();
		// initData runs after initView, so data setup can rely on views created there.
		initData();
	}


	/**
	 * 初始化数据
	 */
	protected abstract void initView();
	protected abstract void initData();
}
