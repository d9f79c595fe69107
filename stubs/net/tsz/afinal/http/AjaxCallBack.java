// Stand-in for afinal's AjaxCallBack (afinal is not served by any registry): the callbacks of a
// FinalHttp download, all called on the main thread.
package net.tsz.afinal.http;

public abstract class AjaxCallBack<T> {

	public void onStart() {
	}

	/** count = total bytes (from Content-Length), current = bytes written so far */
	public void onLoading(long count, long current) {
	}

	public void onSuccess(T t) {
	}

	/** errorNo = the HTTP status, or 0 when no answer came */
	public void onFailure(Throwable t, int errorNo, String strMsg) {
	}
}
