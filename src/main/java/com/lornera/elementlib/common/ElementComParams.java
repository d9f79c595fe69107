/*
 * Holds shared constants: the SP file and key names, network result codes, request-type codes,
 * SOAP endpoint settings, the page size and generic keys.
 */
package com.lornera.elementlib.common;

public class ElementComParams {
	
	//主要参数默认
	public static final String SP_NAME_MAIN = "SP_NAME_MAIN";				//主SP文件存储名
	/**
	 * These keys are read and written inside the file named by SP_NAME_MAIN.
	 */
	public static final String SP_MAIN_SESSION_ID = "SP_MAIN_SESSION_ID";	//SessionId
	public static final String SP_MAIN_USERNAME = "SP_MAIN_USERNAME";		//用户名
	public static final String SP_MAIN_PASSWORD = "SP_MAIN_PASSWORD";		//用户密码
	
	//网络请求结果
	public static final int NET_SUCCESS = 1;		//成功
	/**
	 * The result codes 1 to 3 reuse the values of HTTP_POST, HTTP_GET and HTTP_SOAP, so a bare int
	 * does not show which group it belongs to.
	 */
	public static final int NET_FAILED = 2;			//失败
	public static final int TIME_OUT = 3;			//超时
	
	//http request type
	public static final int HTTP_POST = 1;			//post
	public static final int HTTP_GET = 2;			//get
	public static final int HTTP_SOAP = 3;			//soap
	public static final int HTTP_SOAP_DIRECT = 4;	//soap直接请求
	public static final int HTTP_SOAP_MAGENTO = 5;	//soap Magento
	
	//Soap参数
	public static final String SOAP_URL = "http://shop.example/api/v2_soap/";	//SOAP 请求地址 
	public static final String SOAP_NAMESPACE = "urn:Magento"; 
	public static final String SOAP_METHOD_NAME = "ProcessRequest"; 
	public static final String SOAP_ACTION= "http://tempuri.org/ProcessRequest";
	
	/**
	 * Stored as the String "10", not an int, so numeric use needs parsing.
	 */
	public static final String PAGE_SIZE="10";		//每页数据配置
	
	//公用参数
	public static final String KEY_ID = "KEY_ID";
	/**
	 * Each KEY_ value equals its own constant name.
	 */
	public static final String KEY_OBJECT = "KEY_OBJECT";
	public static final String KEY_INFO = "KEY_INFO";
	public static final String KEY_MESSAGE = "KEY_MESSAGE";
	public static final String KEY_NAME = "KEY_NAME";
	public static final String KEY_TYPE = "KEY_TYPE";
	public static final String KEY_VALUE = "KEY_VALUE";
	
	//类型
	public static final int HTTP_TYPE_DEFAULT = 0;				//默认方式：直接连接
	/**
	 * HTTP_TYPE_ codes run from 0 to 4 and overlap the values 1 to 4 of the HTTP_ request types,
	 * so the two sets must not be mixed.
	 */
	public static final int HTTP_TYPE_GET_LINE = 1;				//直接通过接口get方式请求
	public static final int HTTP_TYPE_GET_MARK = 2;				//通过stateobj & op=action&token=tokenvalue JSON参数请求
	public static final int HTTP_TYPE_POST_JSON = 3;			//通过JSON格式请求
	public static final int HTTP_TYPE_POST_PARAM = 4;			//参数键值对请求
}
