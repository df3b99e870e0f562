/*
 * Handles JPush broadcasts by first logging all extras and then branching on the action. Custom
 * messages and received notifications both go to processCustomMessage, which reads title, content
 * and url from the JSON in EXTRA_EXTRA. It then posts a local notification through
 * showNotification. Tapping that notification, or opening a JPush notification directly, leads to
 * CommonWebViewActivity with the url when one is present, and to MainTabActivity otherwise.
 * Registration, rich-push callbacks and connection changes are only logged.
 */
package com.galrono.fangdaip2p.receiver;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.galrono.fangdaip2p.R;
import com.galrono.fangdaip2p.activity.CommonWebViewActivity;
import com.galrono.fangdaip2p.activity.MainTabActivity;
import com.galrono.fangdaip2p.utils.CommonUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JPush 消息接收器，收到消息后显示通知
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public  class MessageNoticeReceiver extends BroadcastReceiver {

	// 将所有的 intent extra 数据拼成字符串
	private static String bundleToString(Bundle bundle) {
		// Reads the notification id as an int and the connection flag as a boolean, which match
		// their stored types. Every other key goes through getString, which yields null for values
		// that are not strings. A null bundle gives an empty string.
		StringBuilder sb = new StringBuilder();
		if (bundle != null) {
			for (String key : bundle.keySet()) {
				if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
					sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
				} else if (key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)) {
					sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
				} else {
					sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
				}
			}
		}
		return sb.toString();
	}

	// 解析自定义消息并显示通知
	private void processCustomMessage(Context context, Bundle bundle) {
		// 获取自定义消息
		String message = bundle.getString(JPushInterface.EXTRA_EXTRA);
		// A broadcast without EXTRA_EXTRA shows nothing.
		if(message != null){
			String title = null;
			String content = null;
			String url = null;
			// optString gives an empty string for a missing key. If the JSON cannot be parsed, all
			// three values stay null and the notification is still shown.
			try {
				JSONObject jo = new JSONObject(message);
				title = jo.optString("title");
				content = jo.optString("content");
				url = jo.optString("url");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			CommonUtils.logInfo("JPush","processCustomMessage - "+title+";"+content+";"+url+";"+message);
			showNotification(context,title,content,url);
		}
	}

	/**
	 * The content title is always the app name, and the pushed title is used only as the ticker
	 * text.
	 */
	private void showNotification(Context context,String title, String msg, String url) {
		NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);  
		NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
		builder.setContentTitle(context.getResources().getString(R.string.app_name));  
		Intent intent = null;
		// An empty or null url opens the main tab instead of the web view.
		if (!TextUtils.isEmpty(url)) {
			intent = new Intent(context,CommonWebViewActivity.class);
			intent.putExtra("url", url);
	    }else{
	    	intent = new Intent(context, MainTabActivity.class);
	    }
		// 点击跳转到网页或主界面，每条通知用自己的请求码，不会取消之前的通知
		int notifyId = (int)(Math.random() * 1000 + 1);
		PendingIntent pendingIntent = PendingIntent.getActivity(context, notifyId, intent, PendingIntent.FLAG_CANCEL_CURRENT);
		builder.setContentText(msg);  
		builder.setContentIntent(pendingIntent);  
		builder.setTicker(title);  
		builder.setWhen(System.currentTimeMillis());  
		builder.setPriority(Notification.PRIORITY_DEFAULT);  
		builder.setAutoCancel(true);  
		builder.setOngoing(false);  
		builder.setDefaults(Notification.DEFAULT_VIBRATE);  
		builder.setSmallIcon(R.drawable.ic_launcher);  
		Notification notification;
		notification = builder.build();
		// Assigning the flags field replaces every flag the builder set, leaving only auto-cancel.
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		notificationManager.notify(notifyId, notification);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		CommonUtils.logInfo("JPush",
				"[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + bundleToString(bundle));

		if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
			CommonUtils.logInfo("JPush","0[MyReceiver] Registration Id : " + bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID));
		} else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
			CommonUtils.logInfo("JPush","1[MyReceiver]: " + bundle.getString(JPushInterface.EXTRA_MESSAGE));
			processCustomMessage(context, bundle);
		} else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
			CommonUtils.logInfo("JPush","2[MyReceiver] : " + bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID));
			processCustomMessage(context, bundle);
		} else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
			CommonUtils.logInfo("JPush","3[MyReceiver] ");
			// 打开通知：跳转到网页或主界面
			String url = null;
			try {
				// A missing extra or bad JSON throws, and the catch leaves url null, so the main
				// tab opens.
				url = new JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA)).optString("url");
			} catch (Exception e) {
				e.printStackTrace();
			}
			Intent open = TextUtils.isEmpty(url) ? new Intent(context, MainTabActivity.class) : new Intent(context, CommonWebViewActivity.class).putExtra("url", url);
			// NEW_TASK is required because a receiver context is not an Activity.
			context.startActivity(open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		} else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
			CommonUtils.logInfo("JPush","4[MyReceiver] : " + bundle.getString(JPushInterface.EXTRA_EXTRA));
		} else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
			// The state is read from the intent itself, and it defaults to false when the extra is
			// absent.
			boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
			CommonUtils.logInfo("JPush","5[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
		} else {
			CommonUtils.logInfo("JPush","6[MyReceiver] Unhandled intent - " + intent.getAction());
		}
	}

}
