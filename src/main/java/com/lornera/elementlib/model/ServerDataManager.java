/*
 * Runs each request in three stages. First, a network check on the calling thread reports to the
 * NetConnectListener and stops when offline. Second, a new background thread performs the HTTP
 * call through ElementNetUtil and parses the JSON with Gson. Third, a post to the main looper
 * dismisses the progress indicator and passes the results to the callback. The POST and GET entry
 * points differ only in the post flag, and failures in the background stage are logged, then seen
 * by the callback as null values.
 */
package com.lornera.elementlib.model;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.lornera.elementlib.common.ElementNetUtil;
import com.lornera.elementlib.common.LogTool;
import com.lornera.elementlib.control.listener.DataCallback;
import com.lornera.elementlib.control.listener.NetConnectListener;
import com.lornera.elementlib.control.listener.ProgressDialogListener;
import com.lornera.elementlib.domain.RequestBean;

/**
 * 服务器数据管理：请求地址 = 基础地址 + RequestBean 的请求名；在后台线程请求，
 * 应答JSON用Gson解析成 RequestBean 的解析类，在UI线程回调 DataCallback。
 */
public class ServerDataManager {

	private static final String TAG = ServerDataManager.class.getSimpleName();

	private Context context;
	private String baseUrl;
	private ProgressDialogListener progressDialogListener;
	private NetConnectListener netConnectListener;
	private Handler handler = new Handler(Looper.getMainLooper());

	public ServerDataManager(Context context, String baseUrl, ProgressDialogListener progressDialogListener,
			NetConnectListener netConnectListener) {
		this.context = context;
		this.baseUrl = baseUrl;
		this.progressDialogListener = progressDialogListener;
		this.netConnectListener = netConnectListener;
	}

	/**
	 * POST 请求（参数为表单键值对）
	 * @param isBackground true：后台静默请求，不显示进度框
	 */
	public <T> void getDataFromServer(RequestBean requestBean, DataCallback<T> callback, boolean isBackground) {
		request(requestBean, callback, isBackground, true);
	}

	/**
	 * GET 请求（参数拼在地址后）
	 * @param isBackground true：后台静默请求，不显示进度框
	 */
	public <T> void getDataFromServerHttpGet(RequestBean requestBean, DataCallback<T> callback, boolean isBackground) {
		request(requestBean, callback, isBackground, false);
	}

	private <T> void request(final RequestBean requestBean, final DataCallback<T> callback,
			final boolean isBackground, final boolean post) {
		// 无网络：通知监听器，不发请求
		if (!ElementNetUtil.isNetworkAvailable(context)) {
			if (netConnectListener != null) {
				netConnectListener.onFailure();
			}
			// When offline the callback is never invoked and no progress indicator appears.
			return;
		}
		if (netConnectListener != null) {
			netConnectListener.onSuccess();
		}
		// Captured once so that dismiss runs only if show ran; a background request with a
		// listener neither shows nor dismisses.
		final boolean showProgress = !isBackground && progressDialogListener != null;
		if (showProgress) {
			progressDialogListener.show("正在加载...");
		}
		// Each request gets its own new thread with no queue, so concurrent calls run in parallel
		// and their callbacks may arrive in any order.
		new Thread(new Runnable() {
			@Override
			public void run() {
				String result = null;
				Object parsed = null;
				try {
					// The request name is appended with no separator added, so a baseUrl ending in
					// "/" plus "login" gives ".../login".
					result = ElementNetUtil.request(baseUrl + requestBean.getRequestUrl(),
							requestBean.getRequestDataMap(), post);
					// A non-2xx reply leaves result null, so both values passed to processData are
					// null; malformed JSON leaves only the object null.
					if (result != null && requestBean.getParseClass() != null) {
						parsed = new Gson().fromJson(result, requestBean.getParseClass());
					}
				} catch (Exception e) {
					LogTool.e(TAG, e);
				}
				final String resultText = result;
				final Object resultObject = parsed;
				// Results return through the main-looper handler so callbacks can update views.
				handler.post(new Runnable() {
					@SuppressWarnings("unchecked")
					@Override
					public void run() {
						if (showProgress) {
							progressDialogListener.dismiss();
						}
						if (callback != null) {
							// The unchecked cast is not verified here, so the callback's type has
							// to match the parse class set on the request. The last argument is
							// always false.
							callback.processData((T) resultObject, resultText, false);
						}
					}
				});
			}
		}).start();
	}
}
