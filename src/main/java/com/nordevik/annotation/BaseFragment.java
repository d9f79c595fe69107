/*
 * Fragment counterpart of the activity base. onCreateView resets GlobalParams.httpClient, runs
 * FragmentAnnotationManager.startAnnotation, inflates the layout id held in contentViewId, runs
 * startFindView, then initView, and returns the inflated view. findViewById searches that view,
 * and MyHttpTask checks the network against the host activity.
 */
package com.nordevik.annotation;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nordevik.lottery.GlobalParams;
import com.nordevik.lottery.net.HttpClientUtil;
import com.nordevik.lottery.net.NetUtil;
import com.nordevik.lottery.util.PromptManager;

/**
 * fragment样板类，实现一些通用的操作
 *
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {
	
	
	private View content;
	private int contentViewId;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		GlobalParams.httpClient = new HttpClientUtil();
		
		FragmentAnnotationManager.startAnnotation(this);  //初始化资源
		
		// contentViewId must hold a layout id by this point; it is still 0 if setContentView was
		// never called.
		content = inflater.inflate(contentViewId, null);
		
		// Runs after inflation, since the findViewById below searches content.
		FragmentAnnotationManager.startFindView(this);  //初始化内容
		
		initView();
		return content;
	}
	
	@Override
	public void onStart() {
		super.onStart();
	}
	
	public void setContentView(int id){
		this.contentViewId = id;
	}
	
	public abstract void initView();
	
	public abstract class MyHttpTask<Params, Result> extends AsyncTask<Params, Void, Result>{
		
		
		/**
		 * Returns null when getActivity has no network; the task is then never executed.
		 */
		public final AsyncTask<Params, Void, Result> executeProxy(Params... params){
			AsyncTask re = null;
			if(NetUtil.checkNet(getActivity())){
				re = super.execute(params);
			}else{
				PromptManager.showNoNetWork(getActivity());
			}
			return re;
		}
	}
	
	/**
	 * Searches only the inflated content; calling it before onCreateView throws
	 * NullPointerException because content is still null.
	 */
	public View findViewById(int id){
		return content.findViewById(id);
	}
	
}
