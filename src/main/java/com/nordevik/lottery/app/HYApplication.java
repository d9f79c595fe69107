/*
 * Sets up the app at process start: it configures the shared ImageLoader, MobclickAgent analytics
 * and JPush, then calls NetUtil.checkNet. It also keeps a cache of fragments keyed by simple class
 * name, filled on demand by getFragment. After the first successful call, a fragment class is
 * reused from the cache for the rest of the process.
 */
package com.nordevik.lottery.app;

import android.app.Application;
import android.provider.Settings;
import android.support.v4.app.Fragment;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.nordevik.lottery.fragment.GameFragment;
import com.nordevik.lottery.net.NetUtil;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Set;

public class HYApplication extends Application {
	
	
	public HashMap<String, Fragment>fMap;

	/**
	 * Result handler for the JPush alias registration in onCreate; codes 0 and 6002 share an empty
	 * case, and every other code falls to default.
	 */
	private final TagAliasCallback mAliasCallback = new TagAliasCallback() {

		@Override
		public void gotResult(int code, String alias, Set<String> tags) {
			switch (code) {
				case 0:
				case 6002:
				break;
				default:
			String logs = "Failed with errorCode = " + code;
			break;
			}
		}
	};
	@Override
	public void onCreate() {
		// The map is created first so that getFragment works as soon as onCreate has run.
		fMap = new HashMap<String, Fragment>();
		super.onCreate();
		//初始化Universal-Image-Loader
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getApplicationContext())
        .threadPriority(Thread.NORM_PRIORITY - 2)
        .denyCacheImageMultipleSizesInMemory()
        .discCacheFileNameGenerator(new Md5FileNameGenerator())
        .tasksProcessingOrder(QueueProcessingType.LIFO)
        .writeDebugLogs() // Remove for release app
        .build();
		// Initialize ImageLoader with configuration.
		ImageLoader.getInstance().init(config);
		
		
		MobclickAgent.setDebugMode(true);
		// Automatic activity duration tracking is off, so each activity reports its own pages, as
		// WithDrawActivity does in onResume and onPause.
		MobclickAgent.openActivityDurationTrack(false);
		MobclickAgent.updateOnlineConfig(this);
		//设置极光
		JPushInterface.setDebugMode(true); 	// 设置开启日志,发布时请关闭日志
		JPushInterface.init(this);     		// 初始化 JPush
		// The device's ANDROID_ID string becomes the push alias, with no tags.
		String string = Settings.System.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
		JPushInterface.setAliasAndTags(getApplicationContext(), string, null, mAliasCallback);
		// 读取系统代理，HYHttpClientUtil 系列请求使用
		NetUtil.checkNet(this);
	}
	
	
	/**
	 * Returns the cached instance for the class's simple name, or creates one through its public
	 * no-argument constructor and caches it. If creation fails, the stack trace is printed, null
	 * is returned and nothing is cached, so the next call tries again. Classes sharing a simple
	 * name share one entry.
	 */
	public Fragment getFragment(Class clzz) {
		Fragment fragment = null;
		String name = clzz.getSimpleName();
		if (fMap.get(name)==null) {
			Constructor<? extends GameFragment> constructor;
			try {
				constructor = clzz.getConstructor();
				fragment = constructor.newInstance();
				fMap.put(name, fragment);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}else {
			fragment=fMap.get(name);
		}
		
		return fragment;
	}
}
