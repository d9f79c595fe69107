/*
 * Starts a JDK HttpServer on a free local port and points HttpClientUtil at it as an HTTP proxy.
 * The first request finds it through the JVM's http.proxyHost and http.proxyPort properties, the
 * later ones through GlobalParams.PROXY_IP and PROXY_PORT. The handler records each request's URI,
 * content type, cookie and body in seen. It replies {"code":200} with a SID cookie, or 404 for
 * /missing. tearDown stops the server and clears the proxy settings so later tests do not go
 * through it.
 */
package com.nordevik.lottery.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.nordevik.lottery.GlobalParams;
import com.nordevik.lottery.util.CommonUtils;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;

/** 请求经JVM代理设置到达（本机的）服务器：JSON正文UTF-8、会话cookie带回. */
public class HttpClientUtilTest {

	private HttpServer server;
	private final List<String> seen = new ArrayList<String>();

	@After
	public void tearDown() {
		server.stop(0);
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
		GlobalParams.PROXY_IP = null;
	}

	@Test
	public void postsJsonThroughProxyAndKeepsCookie() throws Exception {
		// Port 0 lets the system choose a free port, which is read back with
		// getAddress().getPort().
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			seen.add(exchange.getRequestURI() + " " + exchange.getRequestHeaders().getFirst("Content-Type") + " "
					+ exchange.getRequestHeaders().getFirst("Cookie") + " " + CommonUtils.getString(exchange.getRequestBody()));
			exchange.getResponseHeaders().add("Set-Cookie", "SID=s1; Path=/");
			byte[] reply = "{\"code\":200}".getBytes("UTF-8");
			exchange.sendResponseHeaders(exchange.getRequestURI().getPath().equals("/missing") ? 404 : 200, reply.length);
			OutputStream out = exchange.getResponseBody();
			out.write(reply);
			out.close();
		});
		server.start();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));

		Map<String, Object> params = new HashMap<String, Object>();
		params.put("api", "register");
		params.put("body", new HashMap<String, Object>(Map.of("realName", "张三")));
		assertEquals("{\"code\":200}", new HttpClientUtil().sendPost(params));
		// Because the server is reached as a proxy, the request line holds the absolute URL. The
		// first request carries no cookie, so it reads null.
		assertEquals("http://app2.lottery.example:8108/ application/json; charset=UTF-8 null "
				+ "{\"api\":\"register\",\"body\":{\"realName\":\"张三\"}}", seen.get(0));

		// 走 GlobalParams 里的代理（NetUtil.checkNet 填入），同一主机的cookie由新实例带上
		GlobalParams.PROXY_IP = "127.0.0.1";
		GlobalParams.PROXY_PORT = server.getAddress().getPort();
		// With the property cleared, the second request can only reach the server through the
		// GlobalParams proxy.
		System.clearProperty("http.proxyHost");
		new HttpClientUtil().sendPost(params);
		assertEquals("http://app2.lottery.example:8108/ application/json; charset=UTF-8 SID=s1",
				seen.get(1).substring(0, seen.get(1).indexOf(" {")));
		// A 404 reply makes sendPost return null.
		assertNull(new HttpClientUtil().sendPost("http://app.lottery.example:8108/missing", params));
		// The 404 request reached the server too, so three requests were recorded.
		assertEquals(3, seen.size());
	}
}
