/*
 * Sends GET, POST, PUT and DELETE requests through one Apache HttpClient per instance, routed
 * through the proxy in GlobalParams when its address is not blank. Every request carries the same
 * three static headers and 10-second connect and read timeouts. When asked, a request first
 * installs the global cookie store on this client, and a POST answered with 200 copies the
 * client's store back into that global, which is how cookies set by the server reach requests made
 * from other instances. GET and POST return the UTF-8 body only on status 200 and null otherwise,
 * while PUT and DELETE drain the body and report success as a boolean. The last request and
 * response live in fields, so concurrent calls on one instance overwrite each other's state.
 */
package com.nordevik.lottery.net;

import com.alibaba.fastjson.JSONObject;
import com.nordevik.lottery.GlobalParams;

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
import org.apache.http.entity.ByteArrayEntity;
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
public class HYHttpClientUtil {
    /**
     * One client per instance; its cookie store and proxy setting persist across every call made
     * on this instance.
     */
    private HttpClient client = new DefaultHttpClient();
    /**
     * Static, so all instances send the same array; the JSON Content-Type goes out even on GET,
     * PUT and DELETE, which carry no body here.
     */
    private static Header[] headers =new BasicHeader[3];
    private HttpGet get;
    private HttpPost post;
    /**
     * Holds the most recent response; each send method overwrites it.
     */
    private HttpResponse response;
    private HttpDelete delete;
    private HttpPut put;
	static{
		headers[0] = new BasicHeader("Content-Type", "application/json");
		headers[1] = new BasicHeader("Accept", "*/*");
		headers[2] = new BasicHeader("User-Agent", "Mozilla/5.0(compatible)");
	}
    public HYHttpClientUtil(){
		// The proxy is read once here, so a later change to GlobalParams.PROXY_IP affects only
		// clients created afterwards; isNotBlank skips null, empty and whitespace-only addresses.
		if(StringUtils.isNotBlank(GlobalParams.PROXY_IP)){
			HttpHost proxy = new HttpHost(GlobalParams.PROXY_IP,GlobalParams.PROXY_PORT);
			client.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy);
		}
	}
    /**
     * Holds the encoded query string of the last GET or PUT; it is only read right after being
     * set.
     */
    private String param;
    /**
     * 创建一个get请求并发送
     * @param url 请求url地址
     * @param params 参数
     * @param hasCookie 是否要传递以前的cookie
     * @return 字符串类型的返回结果
     */
    public String sendGet(String url, Map<String, String> params,boolean hasCookie) {
        // Parameters become a UTF-8 form-encoded query in the map's iteration order, appended
        // after '?', e.g. {id=7, q=a b} gives url?id=7&q=a+b; a url that already has a query would
        // get a second '?'.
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
        // Installs the shared global store so cookies saved by an earlier POST are sent; with
        // false the client keeps whatever store it already has, which is not cleared.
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
        // Any exception, including a timeout or an unreachable host, is printed and ends in the
        // null at the bottom.
        try {
        	System.out.println(get.getURI().toURL().toString());
            response = client.execute(get);
            System.out.println(response.getStatusLine().getStatusCode()+"");
            // Only 200 yields a body; 201, 204, 404 and the rest all return null, the same value a
            // network failure gives.
            if (response != null && response.getStatusLine().getStatusCode() == 200) {
                return EntityUtils.toString(response.getEntity(), "UTF-8");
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
    public String sendPost(String url, Map<String, String> params,boolean hasCookie,String json) {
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
        // Unlike GET, parameters go in the body as a flat JSON object of string values, e.g.
        // {id=7} becomes {"id":"7"}.
        if (params != null && params.size() > 0) {
            JSONObject jstr = new JSONObject();
            Iterator<Entry<String, String>> i = params.entrySet().iterator();
            while (i.hasNext()) {
                Entry<String, String> e = i.next();
                jstr.put(e.getKey(), e.getValue());
            }
            try {
                // The body is encoded as UTF-8, as in HYHttpClientUtil2.
                ByteArrayEntity s = new ByteArrayEntity(jstr.toString().getBytes("UTF-8"));
                post.setEntity(s);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        } else if (json != null) {
            try {
            	ByteArrayEntity s = new ByteArrayEntity(json.getBytes("UTF-8"));
                post.setEntity(s);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        try {
            response = client.execute(post);
            System.out.println(response.getStatusLine().getStatusCode()+"");
            if (response != null && response.getStatusLine().getStatusCode() == 200) {
            	// When hasCookie installed the global store, this assignment is a no-op; otherwise
            	// it publishes this client's own store, and only after a 200, so cookies from
            	// other statuses stay local to this instance.
            	CookieStore store=((AbstractHttpClient) client).getCookieStore();
            	if(store!=null){
            		GlobalParams.COOKIESTORE=store;
            	}
                return EntityUtils.toString(response.getEntity(), "UTF-8");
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
     * @return 是否删除成功
     */
    public boolean sendDelete(String uri,boolean hasCookie){
        // The uri is used as given; no query parameters are added.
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
            System.out.println(response.getStatusLine().getStatusCode()+"");
            // Reading the body to its end releases the connection so this client can send its next
            // request.
            if(response.getEntity()!=null){
            	response.getEntity().consumeContent();
            }
            // Success is 200 or 204; any other status, or an exception, which is swallowed here
            // without logging, yields false.
            if (response != null && response.getStatusLine().getStatusCode() == 200) {
                return true;
            }else if(response.getStatusLine().getStatusCode()==204){
            	return true;
            }
        } catch (Exception e) {
        }
        return false;
    }
    /**
     * 更新指定资源
     * @param uri 请求的URL地址
     * @param params 请求参数
     * @param hasCookie 是否需要传递以前的cookie
     * @return 是否更新成功
     */
    public boolean sendPut(String uri,Map<String,String> params,boolean hasCookie){
        // Parameters go in the query string as in sendGet, not in the body, so the PUT carries no
        // entity.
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
            System.out.println(response.getStatusLine().getStatusCode()+"");
            if(response.getEntity()!=null){
            	response.getEntity().consumeContent();
            }
            // Success is 204 or 200; unlike sendDelete, exceptions are printed before false is
            // returned.
            if (response != null && response.getStatusLine().getStatusCode() == 204) {
                return true;
            }else if (response.getStatusLine().getStatusCode()==200) {
				return true;
			}
        } catch (Exception e) {
        	e.printStackTrace();
        }
        return false;
    }
    /**
     * 创建一个get请求并发送
     * @param url 请求url地址
     * @return 字符串类型的返回结果
     */
    public String sendGet(String url) {
            // Shorter GET: no query building, no cookie installing and no URL or status logging;
            // the client sends only cookies already in its own store, and the 200-only result rule
            // matches the three-argument sendGet.
            get = new HttpGet(url);
        get.setHeaders(headers);
        HttpParams httpParam = new BasicHttpParams();

        //设置请求超时10秒  
        HttpConnectionParams.setConnectionTimeout(httpParam, 10000);  

        //设置等待数据超时10秒  
        HttpConnectionParams.setSoTimeout(httpParam, 10000);  

        get.setParams(httpParam);
        try {
            response = client.execute(get);
            if (response != null && response.getStatusLine().getStatusCode() == 200) {
                return EntityUtils.toString(response.getEntity(), "UTF-8");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
