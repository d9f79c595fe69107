/*
 * Loads an image off the UI thread: each loadImage call starts a new thread that decodes the
 * cached file if present, otherwise downloads the URL into the cache directory and decodes that,
 * then posts the bitmap to the main looper for the listener. The cache path and the main-thread
 * handler are static and shared by all calls, and the directory is created when the class loads.
 * Any exception is logged and yields no callback.
 */
package com.lornera.electricity.common;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.lornera.electricity.control.listener.OnMyFileLoadListener;
import com.lornera.elementlib.common.LogTool;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 网络图片异步加载：先查缓存文件，没有时下载并存入缓存目录，在UI线程回调
 */
public class ImageUtil {

	private static final String TAG = ImageUtil.class.getSimpleName();

	/** 图片缓存目录（应用的外部缓存目录），退出程序时清空 */
	public static final String path = Environment.getExternalStorageDirectory()
			+ "/Android/data/com.lornera.electricity/cache/img/";

	private static final Handler handler = new Handler(Looper.getMainLooper());

	static {
		// The mkdirs result is not checked here; download calls mkdirs on the parent again before
		// writing.
		new File(path).mkdirs();
	}

	/**
	 * @param position 回调时原样带回
	 * @param url 图片地址
	 * @param fileName 缓存文件名
	 * @param iv 回调时原样带回，可为 null
	 * @param listener 加载成功后回调；失败时不回调
	 */
	public static void loadImage(final int position, final String url, final String fileName,
			final ImageView iv, final OnMyFileLoadListener listener) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// Slashes in the name would create subdirectories, so they become underscores;
					// for example a/b.png is cached as a_b.png.
					File file = new File(path, fileName.replace('/', '_'));
					// A file that exists but fails to decode is treated like a missing one and
					// downloaded again.
					Bitmap bitmap = file.exists() ? BitmapFactory.decodeFile(file.getPath()) : null;
					if (bitmap == null) {
						download(url, file);
						bitmap = BitmapFactory.decodeFile(file.getPath());
					}
					// Copied into a final local so the posted Runnable can capture it.
					final Bitmap result = bitmap;
					if (result != null && listener != null) {
						handler.post(new Runnable() {
							@Override
							public void run() {
								listener.onfileLoad(position, iv, result);
							}
						});
					}
				} catch (Exception e) {
					LogTool.e(TAG, e);
				}
			}
		}).start();
	}

	private static void download(String url, File file) throws Exception {
		file.getParentFile().mkdirs();
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(20 * 1000);
		conn.setReadTimeout(20 * 1000);
		try {
			// A non-200 status returns without writing, so the caller's decode finds nothing new
			// and no callback follows.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return;
			}
			// The nested finally blocks close the output stream, then the input stream, then the
			// connection, even when reading throws.
			InputStream in = conn.getInputStream();
			try {
				OutputStream out = new FileOutputStream(file);
				try {
					byte[] buf = new byte[4096];
					int len;
					while ((len = in.read(buf)) != -1) {
						out.write(buf, 0, len);
					}
				} finally {
					out.close();
				}
			} finally {
				in.close();
			}
		} finally {
			conn.disconnect();
		}
	}
}
