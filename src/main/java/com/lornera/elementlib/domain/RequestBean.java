/*
 * Plain holder for one server call. The caller sets the context, request name, parameter map and
 * parse class, and ServerDataManager appends the name to its base URL, encodes the map and parses
 * the reply into the class. The map is stored as given, so its iteration order becomes the
 * parameter order.
 */
package com.lornera.elementlib.domain;

import android.content.Context;

import java.util.Map;

/**
 * 一次服务器请求：请求名（拼在基础地址后）、参数、解析类
 */
public class RequestBean {

	private Context context;
	private String requestUrl;					//请求名，如 "login"
	private Map<String, Object> requestDataMap;	//请求参数
	/**
	 * If this is left null, the reply is not parsed and the callback gets a null object along with
	 * the raw text.
	 */
	private Class<?> parseClass;				//返回JSON的解析类

	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public String getRequestUrl() {
		return requestUrl;
	}

	public void setRequestUrl(String requestUrl) {
		this.requestUrl = requestUrl;
	}

	public Map<String, Object> getRequestDataMap() {
		return requestDataMap;
	}

	public void setRequestDataMap(Map<String, Object> requestDataMap) {
		this.requestDataMap = requestDataMap;
	}

	public Class<?> getParseClass() {
		return parseClass;
	}

	public void setParseClass(Class<?> parseClass) {
		this.parseClass = parseClass;
	}
}
