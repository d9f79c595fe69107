/*
 * Starts a JDK HttpServer on a free local port for each test and points a ServerDataManager at its
 * /resources/ base. The server records each request's method, URI, body and Cookie header in seen.
 * The progress listener logs show and dismiss into progress, the network listener counts failures,
 * and the callback stores the parsed bean and the raw text in answer. Callbacks come on the main
 * looper, so await sleeps and idles that looper until an answer appears.
 */
package com.lornera.elementlib.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.lornera.elementlib.common.ElementNetUtil;
import com.lornera.elementlib.control.listener.DataCallback;
import com.lornera.elementlib.control.listener.NetConnectListener;
import com.lornera.elementlib.control.listener.ProgressDialogListener;
import com.lornera.elementlib.domain.ElementParserBean;
import com.lornera.elementlib.domain.RequestBean;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/** 请求发往 基础地址+请求名，POST表单/GET查询串，会话Cookie，应答解析，失败与无网络. */
@RunWith(RobolectricTestRunner.class)
public class ServerDataManagerTest {

	private HttpServer server;
	private String base;
	/**
	 * Guarded by synchronized because the handler runs on the server's own threads.
	 */
	private final List<String> seen = new ArrayList<String>();	// "方法 路径?查询 正文 Cookie"
	private final List<String> progress = new ArrayList<String>();
	private int failures;
	/**
	 * Holds [bean, raw] from the callback; null means no answer yet, which await uses as its loop
	 * condition.
	 */
	private Object[] answer;

	@Before
	public void startServer() throws Exception {
		// Port 0 lets the OS pick a free port; it is read back into base after start.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/resources/", exchange -> {
			InputStream in = exchange.getRequestBody();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			// The request body is drained before replying so its UTF-8 text can go into seen.
			in.transferTo(body);
			String path = exchange.getRequestURI().getPath();
			synchronized (seen) {
				seen.add(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " " + body.toString("UTF-8")
						+ " " + exchange.getRequestHeaders().getFirst("Cookie"));
			}
			String reply = path.endsWith("/broken") ? "not json" : "{\"errorCode\":\"0\",\"errorMessage\":\"好\"}";
			// The path ending alone picks the reply: /broken gives non-JSON, /fail gives status
			// 500, and anything else gives the fixed success JSON. Tests choose a behaviour just
			// by the request name.
			int code = path.endsWith("/fail") ? 500 : 200;
			byte[] bytes = reply.getBytes("UTF-8");
			exchange.sendResponseHeaders(code, bytes.length);
			OutputStream out = exchange.getResponseBody();
			out.write(bytes);
			out.close();
		});
		server.start();
		base = "http://127.0.0.1:" + server.getAddress().getPort() + "/resources/";
	}

	@After
	public void stopServer() {
		server.stop(0);
		// The cookie is static state in ElementNetUtil; clearing it stops one test's session from
		// reaching the next.
		ElementNetUtil.setCookie(null);
	}

	private ServerDataManager manager() {
		return new ServerDataManager(RuntimeEnvironment.getApplication(), base, new ProgressDialogListener() {
			@Override
			public void show(String tips) {
				progress.add("show");
			}

			@Override
			public void dismiss() {
				progress.add("dismiss");
			}
		}, new NetConnectListener() {
			@Override
			public void onSuccess() {
			}

			@Override
			public void onFailure() {
				failures++;
			}
		});
	}

	private RequestBean bean(String name, Object... keyValues) {
		LinkedHashMap<String, Object> map = new LinkedHashMap<String, Object>();
		// Arguments alternate key and value. LinkedHashMap keeps insertion order, and the exact
		// body and query strings asserted below depend on that order.
		for (int i = 0; i < keyValues.length; i += 2) {
			map.put((String) keyValues[i], keyValues[i + 1]);
		}
		RequestBean bean = new RequestBean();
		bean.setContext(RuntimeEnvironment.getApplication());
		bean.setRequestUrl(name);
		bean.setRequestDataMap(map);
		bean.setParseClass(ElementParserBean.class);
		return bean;
	}

	private DataCallback<ElementParserBean> callback() {
		return new DataCallback<ElementParserBean>() {
			@Override
			public void processData(ElementParserBean bean, String raw, boolean cache) {
				answer = new Object[] { bean, raw };
			}
		};
	}

	private void await() throws InterruptedException {
		// At most 500 rounds of 20 ms, about 10 s, before failing with "no callback".
		for (int i = 0; i < 500 && answer == null; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue("no callback", answer != null);
	}

	@Test
	public void postSendsFormAndParsesAnswer() throws Exception {
		manager().getDataFromServer(bean("login", "telephone", "13800000000", "password", "a b&密"), callback(), false);
		await();
		// The body is form-encoded: the space becomes +, & becomes %26, and the UTF-8 bytes of 密
		// are percent-escaped. No cookie was set, so the header is recorded as null.
		assertEquals("POST /resources/login telephone=13800000000&password=a+b%26%E5%AF%86 null", seen.get(0));
		assertEquals("0", ((ElementParserBean) answer[0]).getErrorCode());
		assertEquals("好", ((ElementParserBean) answer[0]).getErrorMessage());
		assertEquals("{\"errorCode\":\"0\",\"errorMessage\":\"好\"}", answer[1]);
		assertEquals("[show, dismiss]", progress.toString());
	}

	@Test
	public void backgroundGetSendsQueryAndSessionCookie() throws Exception {
		ElementNetUtil.setCookie("S1");
		manager().getDataFromServerHttpGet(bean("getUserInfo", "userId", 7, "page", 1), callback(), true);
		await();
		// The double space is the empty GET body. The session cookie goes out as JSESSIONID=S1,
		// and the true flag is the background mode.
		assertEquals("GET /resources/getUserInfo?userId=7&page=1  JSESSIONID=S1", seen.get(0));
		assertEquals("0", ((ElementParserBean) answer[0]).getErrorCode());
		assertTrue("a background call shows no progress", progress.isEmpty());
	}

	@Test
	public void serverErrorAndBadJsonGiveNull() throws Exception {
		manager().getDataFromServerHttpGet(bean("fail"), callback(), false);
		await();
		// Status 500 gives both a null bean and null raw text, and the progress dialog is still
		// shown and dismissed.
		assertNull(answer[0]);
		assertNull(answer[1]);
		assertEquals("[show, dismiss]", progress.toString());

		answer = null;
		manager().getDataFromServer(bean("broken"), callback(), false);
		await();
		assertNull(answer[0]);
		// An unparsable body gives a null bean but keeps the raw text.
		assertEquals("not json", answer[1]);
	}

	@Test
	public void noNetworkCallsOnFailureAndSendsNothing() throws Exception {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network the request never reaches the server. The sleep and the idle give
		// any stray callback time to land before the test asserts that none came.
		shadowOf(cm).setActiveNetworkInfo(null);
		manager().getDataFromServer(bean("login"), callback(), false);
		Thread.sleep(200);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, failures);
		assertTrue(seen.isEmpty());
		assertNull(answer);
		assertTrue(progress.isEmpty());
	}
}
