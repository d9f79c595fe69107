/*
 * Base for background tasks that check connectivity first, show a progress dialog while running
 * and close it on completion. Subclasses override doInBackground and start work through
 * executeProxy, which shows a no-network prompt instead of running when the check fails.
 */
package com.nordevik.lottery.net;

import android.content.Context;
import android.os.AsyncTask;

import com.nordevik.lottery.GlobalParams;
import com.nordevik.lottery.util.PromptManager;

/**
 * 一个中间类，封装AsyncTask
 */
public abstract class  MiddleAsynctask<Params,Result> extends AsyncTask<Params,Void,Result>{
	Context context;
	public MiddleAsynctask(){
		context=GlobalParams.CONTEXT;
	}
	public AsyncTask<Params, Void, Result> executeProxy(Params... params) {
		// Stays null when there is no network, so callers must check before using the task.
		AsyncTask<Params, Void, Result> task=null;
		if(NetUtil.checkNet(context)){
			task=super.execute(params);
		}else {
			PromptManager.showNoNetWork(context);
		}
		return task;
	}
	@Override
	protected void onPreExecute() {
		PromptManager.showProgressDialog(context);
		super.onPreExecute();
	}
	@Override
	protected Result doInBackground(Params... params) {
		return null;
	}
	@Override
	protected void onPostExecute(Result result){
		PromptManager.closeProgressDialog();
		super.onPostExecute(result);
	}
}
