/*
 * Handles two push intents and ignores all other actions. A notification appends its alert text to
 * the static list, increments the static count num, and sends PUSH_ACTION limited to this app's
 * package. A custom message opens DialogActivity in a new task and passes whether the program is
 * running. num and list are public static state shared across the process.
 */
package com.lornera.electricity.view.custom;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lornera.electricity.common.ComParams;
import com.lornera.electricity.common.Utility;
import com.lornera.electricity.view.activity.DialogActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 推送接收：
 * 通知（ACTION_NOTIFICATION_RECEIVED）记入未读条数 num 和列表 list，并发广播 PUSH_ACTION
 * （主界面显示角标，消息界面刷新列表）；
 * 自定义消息（ACTION_MESSAGE_RECEIVED）为账号被迫下线，打开 DialogActivity 重新登录。
 */
public class MyReceiver extends BroadcastReceiver {

	public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
	public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
	public static final String EXTRA_ALERT = "cn.jpush.android.ALERT";			//通知内容
	public static final String PUSH_ACTION = "com.lornera.electricity.PushAction";

	public static int num = 0;				//未读推送条数
	public static List<String> list;		//收到的推送内容

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (ACTION_NOTIFICATION_RECEIVED.equals(action)) {
			// The list is created on the first notification and stays null until then.
			if (list == null) {
				list = new ArrayList<String>();
			}
			list.add(intent.getStringExtra(EXTRA_ALERT));
			num++;
			// setPackage keeps the broadcast inside this app's own receivers.
			context.sendBroadcast(new Intent(PUSH_ACTION).setPackage(context.getPackageName()));
		} else if (ACTION_MESSAGE_RECEIVED.equals(action)) {
			Intent dialog = new Intent(context, DialogActivity.class);
			// A receiver's context is not an activity, so starting one from it requires
			// FLAG_ACTIVITY_NEW_TASK.
			dialog.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			dialog.putExtra(ComParams.KEY_ISRUNNING, Utility.ProgramIsRuning(context));
			context.startActivity(dialog);
		}
	}
}
