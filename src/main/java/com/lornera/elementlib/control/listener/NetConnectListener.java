/*
 * Callback pair ServerDataManager uses before each request to report whether a network is
 * available.
 */
package com.lornera.elementlib.control.listener;

/**
 * 网络连接监听：无网络时 onFailure，且不发请求
 */
public interface NetConnectListener {
	public void onSuccess();

	public void onFailure();
}
