/*
 * Base activity that hides the title bar, opens the private "config" preferences into sp, replaces
 * GlobalParams.httpClient with a fresh HttpClientUtil, runs AnnotationManager.startAnnotation on
 * itself and then calls the subclass's initView. MyHttpTask wraps AsyncTask so that a task starts
 * only after a network check.
 */
package com.nordevik.annotation;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.nordevik.lottery.GlobalParams;
import com.nordevik.lottery.net.HttpClientUtil;
import com.nordevik.lottery.net.NetUtil;
import com.nordevik.lottery.util.PromptManager;

public abstract class BaseActivity extends Activity implements View.OnClickListener {
	public SharedPreferences sp;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		sp = getSharedPreferences("config", MODE_PRIVATE);
		
		GlobalParams.httpClient = new HttpClientUtil();
		
		// Runs before initView, so subclasses can rely in initView on whatever startAnnotation has
		// done.
		AnnotationManager.startAnnotation(this);
		initView();
	}
	
	public abstract void initView();
	
	public abstract class MyHttpTask<Params, Result> extends AsyncTask<Params, Void, Result>{
		
		
		/**
		 * When NetUtil.checkNet reports no network for GlobalParams.CONTEXT, this shows the
		 * no-network prompt and returns null without executing the task, so callers must handle a
		 * null result.
		 */
		public final AsyncTask<Params, Void, Result> executeProxy(Params... params){
			AsyncTask re = null;
			if(NetUtil.checkNet(GlobalParams.CONTEXT)){
				System.out.println("当前的网络状况为++++++" + NetUtil.checkNet(GlobalParams.CONTEXT));
				re = super.execute(params);
			}else{
				PromptManager.showNoNetWork(GlobalParams.CONTEXT);
			}
			return re;
		}
	}
	
}
