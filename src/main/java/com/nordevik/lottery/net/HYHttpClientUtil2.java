/*
 * Sends the same four kinds of request as HYHttpClientUtil, with the same proxy setup, static
 * headers, 10-second timeouts and optional global cookie store, but wraps each outcome in an
 * HttpResult holding the status code and, for GET and POST, the UTF-8 body. Error statuses
 * therefore reach the caller with their code, and null is returned only when an exception is
 * thrown. POST publishes this client's cookie store to the global after any response, not only
 * after a 200. PUT and DELETE report just the status and drain the body. Request and response
 * fields are shared per instance, so concurrent calls on one instance overwrite each other.
 */
package com.nordevik.lottery.net;

import com.alibaba.fastjson.JSONObject;
import com.nordevik.lottery.GlobalParams;
import com.nordevik.lottery.domain.HttpResult;

import java.io.UnsupportedEncodingException;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import org.apache.commons.lang3.StringUtils;
import org.apache.http.Header;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.client.CookieStore;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.AbstractHttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHeader;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

@SuppressWarnings("deprecation")
public class HYHttpClientUtil2 {
    /**
     * Per-instance client; cookies reach other instances only through the global store.
     */
    private HttpClient client = new DefaultHttpClient();
    /**
     * Static and shared by every instance; sent on every request, including those without a body.
     */
    private static Header[] headers =new BasicHeader[3];
    private HttpGet get;
    private HttpPost post;
    /**
     * Last response; every send method overwrites it.
     */
    private HttpResponse response;
    private HttpDelete delete;
    private HttpPut put;
	static{
		headers[0] = new BasicHeader("Content-Type", "application/json");
		headers[1] = new BasicHeader("Accept", "*/*");
		headers[2] = new BasicHeader("User-Agent", "Mozilla/5.0(compatible)");
	}
    public HYHttpClientUtil2(){
		// Read once at construction, so proxy changes apply only to clients built afterwards; a
		// blank or null address means a direct connection.
		if(StringUtils.isNotBlank(GlobalParams.PROXY_IP)){
			HttpHost proxy = new HttpHost(GlobalParams.PROXY_IP,GlobalParams.PROXY_PORT);
			client.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy);
		}
	}
    /**
     * Encoded query of the last GET or PUT, read only right after it is set.
     */
    private String param;
    /**
     * 创建一个get请求并发送
     * @param url 请求url地址
     * @param params 参数
     * @param hasCookie 是否要传递以前的cookie
     * @return 请求结果
     */
    public HttpResult sendGet(String url, Map<String, String> params,boolean hasCookie) {
        // Builds a UTF-8 form-encoded query in map iteration order, e.g. {id=7, q=a&b} gives
        // url?id=7&q=a%26b.
        if (params != null && params.size() > 0) {
            List<BasicNameValuePair> p = new LinkedList<BasicNameValuePair>();
            Iterator<Entry<String, String>> i = params.entrySet().iterator();
            while (i.hasNext()) {
                Entry<String, String> e = i.next();
                p.add(new BasicNameValuePair(e.getKey(), e.getValue()));
            }
            param = URLEncodedUtils.format(p, HTTP.UTF_8);
            get = new HttpGet(url + "?" + param);
        } else {
            get = new HttpGet(url);
        }
        // Makes this client send and collect cookies through the shared global store; false leaves
        // the client's current store in place.
        if(hasCookie){//判断是否存在之前的cookie
        	if(GlobalParams.COOKIESTORE!=null){
        		((AbstractHttpClient) client).setCookieStore(GlobalParams.COOKIESTORE);
        	}
        }
        get.setHeaders(headers);
        HttpParams httpParam = new BasicHttpParams();

        //设置请求超时10秒  
        HttpConnectionParams.setConnectionTimeout(httpParam, 10000);  

        //设置等待数据超时10秒  
        HttpConnectionParams.setSoTimeout(httpParam, 10000);  

        get.setParams(httpParam);
        // Any exception, such as a timeout, is printed and ends in null.
        try {
        	System.out.println(get.getURI().toURL().toString());
            response = client.execute(get);
            System.out.println(response.getStatusLine().getStatusCode()+"");
            // A result is built for any status, so a 404 comes back with code 404 and the error
            // body as its text.
            HttpResult result=new HttpResult();
            if (response!=null) {
            	result.setResponseCode(response.getStatusLine().getStatusCode());
            	// Without an entity the result's body is never set.
            	if(response.getEntity()!=null){
            		result.setResult(EntityUtils.toString(response.getEntity(), "UTF-8"));
            	}
            	return result;
			}
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    /**
     * 创建一个POST请求并发送
     * @param url 请求的URL地址
     * @param params 请求参数
     * @param hasCookie 是否需要传递以前的cookie
     * @param json 传递的json参数
     * @return 返回服务器结果
     */
    public HttpResult sendPost(String url, Map<String, String> params,boolean hasCookie,String json) {
        post = new HttpPost(url);
        if(hasCookie){//判断是否存在之前的cookie
        	if(GlobalParams.COOKIESTORE!=null){
        		((AbstractHttpClient) client).setCookieStore(GlobalParams.COOKIESTORE);
        	}
        }
        post.setHeaders(headers);
        HttpParams httpParam = new BasicHttpParams();

        //设置请求超时10秒  
        HttpConnectionParams.setConnectionTimeout(httpParam, 10000);  

        //设置等待数据超时10秒  
        HttpConnectionParams.setSoTimeout(httpParam, 10000);  

        post.setParams(httpParam);
        // Params become a flat JSON object of strings and take precedence over json; with neither,
        // no entity is attached.
        if (params != null && params.size() > 0) {
            JSONObject jstr = new JSONObject();
            Iterator<Entry<String, String>> i = params.entrySet().iterator();
            while (i.hasNext()) {
                Entry<String, String> e = i.next();
                jstr.put(e.getKey(), e.getValue());
            }
            try {
                // Encodes the JSON text as UTF-8; since every Java runtime supports UTF-8, the
                // charset catch does not fire for this name.
                StringEntity s = new StringEntity(jstr.toString(),"utf-8");
                post.setEntity(s);
            } catch (java.nio.charset.UnsupportedCharsetException e) {
                e.printStackTrace();
            }
        } else if (json != null) {
            try {
            	StringEntity s = new StringEntity(json,"utf-8");
                post.setEntity(s);
            } catch (java.nio.charset.UnsupportedCharsetException e) {
                e.printStackTrace();
            }
        }
        try {
            response = client.execute(post);
            HttpResult result=new HttpResult();
            System.out.println(response.getStatusLine().getStatusCode()+"");
            if (response!=null) {
            	result.setResponseCode(response.getStatusLine().getStatusCode());
            	// Unlike HYHttpClientUtil, the store is published whatever the status, so cookies
            	// received with an error response also become global.
            	CookieStore store=((AbstractHttpClient) client).getCookieStore();
            	if(store!=null){
            		GlobalParams.COOKIESTORE=store;	
            	}
            	if(response.getEntity()!=null){
            		result.setResult(EntityUtils.toString(response.getEntity(), "UTF-8"));
            	}
            	if(result.getResult()!=null){
            		// Logs the whole response body to standard output.
            		System.out.println(result.getResult());
            	}
            	return result;
			}
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    /**
     * 删除指定的资源
     * @param uri 请求的URL地址
     * @param hasCookie 是否需要传递以前的cookie
     * @return 带状态码的请求结果
     */
    public HttpResult sendDelete(String uri,boolean hasCookie){
        // The uri is used as given; no query is added.
        delete = new HttpDelete(uri);
        delete.setHeaders(headers);
        if(hasCookie){//判断是否存在之前的cookie
        	if(GlobalParams.COOKIESTORE!=null){
        		((AbstractHttpClient) client).setCookieStore(GlobalParams.COOKIESTORE);
        	}
        }
        HttpParams httpParam = new BasicHttpParams();

        //设置请求超时10秒  
        HttpConnectionParams.setConnectionTimeout(httpParam, 10000);  

        //设置等待数据超时10秒  
        HttpConnectionParams.setSoTimeout(httpParam, 10000);  

        delete.setParams(httpParam);
        try {
        	System.out.println(delete.getURI().toURL().toString());
            response = client.execute(delete);
            HttpResult result=new HttpResult();
            System.out.println(response.getStatusLine().getStatusCode()+"");
            // DELETE results carry only the status code; the body is discarded, and an exception
            // gives null without being logged.
            if (response!=null) {
            	result.setResponseCode(response.getStatusLine().getStatusCode());
            	result.setResult(null);
            	// Draining the entity releases the connection for this client's next request.
            	if(response.getEntity()!=null){
            		response.getEntity().consumeContent();
            	}
            	return result;
			}
        } catch (Exception e) {
        }
        return null;
    }
    /**
     * 更新指定资源
     * @param uri 请求的URL地址
     * @param params 请求参数
     * @param hasCookie 是否需要传递以前的cookie
     * @return 带状态码的请求结果
     */
    public HttpResult sendPut(String uri,Map<String,String> params,boolean hasCookie){
        // Parameters travel in the query string as in sendGet, so the PUT has no entity.
        if (params != null && params.size() > 0) {
            List<BasicNameValuePair> p = new LinkedList<BasicNameValuePair>();
            Iterator<Entry<String, String>> i = params.entrySet().iterator();
            while (i.hasNext()) {
                Entry<String, String> e = i.next();
                p.add(new BasicNameValuePair(e.getKey(), e.getValue()));
            }
            param = URLEncodedUtils.format(p, HTTP.UTF_8);
            put = new HttpPut(uri + "?" + param);
        } else {
            put = new HttpPut(uri);
        }
        if(hasCookie){
        	if(GlobalParams.COOKIESTORE!=null){
        		((AbstractHttpClient) client).setCookieStore(GlobalParams.COOKIESTORE);
        	}
        }
        put.setHeaders(headers);
        HttpParams httpParam = new BasicHttpParams();

        //设置请求超时10秒  
        HttpConnectionParams.setConnectionTimeout(httpParam, 10000);  

        //设置等待数据超时10秒  
        HttpConnectionParams.setSoTimeout(httpParam, 10000);  

        put.setParams(httpParam);
        try {
        	System.out.println(put.getURI().toURL().toString());
            response = client.execute(put);
            HttpResult result=new HttpResult();
            System.out.println(response.getStatusLine().getStatusCode()+"");
            if (response!=null) {
            	// PUT results carry only the status code; the body is discarded.
            	result.setResponseCode(response.getStatusLine().getStatusCode());
            	// Draining the body frees the connection for reuse by this client.
            	if(response.getEntity()!=null){
            		response.getEntity().consumeContent();
            	}
            	return result;
			}
        } catch (Exception e) {
        	e.printStackTrace();
        }
        return null;
    }
    /**
     * 创建一个get请求并发送
     * @param url 请求url地址
     * @return 请求结果
     */
    public HttpResult sendGet(String url) {
            // Takes no parameters and never installs the global store; any status is returned with
            // its body, as in the three-argument sendGet, but the status is not printed.
            get = new HttpGet(url);
        get.setHeaders(headers);
        HttpParams httpParam = new BasicHttpParams();

        //设置请求超时10秒  
        HttpConnectionParams.setConnectionTimeout(httpParam, 10000);  

        //设置等待数据超时10秒  
        HttpConnectionParams.setSoTimeout(httpParam, 10000);  

        get.setParams(httpParam);
        try {
        	System.out.println(get.getURI().toURL().toString());
            response = client.execute(get);
            HttpResult result=new HttpResult();
            if (response!=null) {
            	result.setResponseCode(response.getStatusLine().getStatusCode());
            	if(response.getEntity()!=null){
            		result.setResult(EntityUtils.toString(response.getEntity(), "UTF-8"));
            	}
            	return result;
			}
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
