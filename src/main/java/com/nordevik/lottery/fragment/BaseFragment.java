/*
 * Base for fragments that share the "config" preferences and an image loader and run network work
 * through MyHttpTask. Subclasses supply initView and initListener and handle their own view
 * clicks.
 */
package com.nordevik.lottery.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nordevik.lottery.net.NetUtil;
import com.nordevik.lottery.util.PromptManager;
import com.nostra13.universalimageloader.core.ImageLoader;

public abstract class BaseFragment extends Fragment implements View.OnClickListener {
	public abstract void initView(View view);

	public abstract void initListener();

	protected  ImageLoader imageLoader = ImageLoader.getInstance();
	public String error;
	public SharedPreferences sp;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Preferences are opened before super.onCreate, so code running after it in a subclass can
		// already use sp.
		sp = getActivity().getSharedPreferences("config", Context.MODE_PRIVATE);
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	
	@Override
	public void onDetach() {
		super.onDetach();
	}

	// 执行网络请求前检查网络
	public abstract class MyHttpTask<Params, Result> extends	AsyncTask<Params, Void, Result> {
		/**
		 * Starts the task only when NetUtil reports a network; otherwise it shows the no-network
		 * prompt and returns null, which callers must handle.
		 */
		public final AsyncTask<Params, Void, Result> executeProxy(Params... params) {
			if (NetUtil.checkNet(getActivity())) {// 有无网络
				return super.execute(params);
			} else {
				PromptManager.showNoNetWork(getActivity());
				return null;
			}
		}
	}
}
