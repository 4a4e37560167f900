/*
 * Receives push broadcasts and routes them by intent action to a fresh PushHandler. The
 * message-received, notification-received and notification-opened actions pass the extras bundle
 * on with a matching JPushInterfaceAction constant. Registration, rich-push callback and
 * connection-change broadcasts are only logged, and any other action is logged as unhandled.
 */
package cn.melsavan.icfw.broadcastreceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import utils.LogUtils;

/**
 * 自定义接收器
 */
public class PushReceiver extends BroadcastReceiver {
	private static final String TAG = "JPushInterface";

    
    PushHandler pHandler;
	@Override
	public void onReceive(Context context, Intent intent) {
        // A new handler is built on every broadcast with the context just delivered, so the field
        // only ever holds the handler for the latest call.
        this.pHandler = new PushHandler(context);
		Bundle bundle = intent.getExtras();

        LogUtils.e(TAG, "extras ="+bundle.getString("cn.jpush.android.EXTRA"));

        LogUtils.e(TAG, "intent.getAction() ="+intent.getAction());
        if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
            String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
            LogUtils.e(TAG, "[Receiver] 接收Registration Id : " + regId);

        } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {

			LogUtils.e(TAG, "#[Receiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));
            pHandler.handleMessage(PushHandler.JPushInterfaceAction.MESSAGE_RECEIVED,bundle);
        } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
			LogUtils.e(TAG, "[#PushReceiver] 接收到推送下来的通知");
			// Bundle.getInt yields 0 when the notification ID extra is absent, so 0 is logged in
			// that case.
			int notificationId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
            LogUtils.e(TAG, "[#MyReceiver] 接收到推送下来的通知的ID: " + notificationId);
            pHandler.handleMessage(PushHandler.JPushInterfaceAction.NOTIFICATION_RECEIVED,bundle);
        } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
			LogUtils.e(TAG, "[PushReceiver] 用户点击打开了通知");
            LogUtils.e("PushReceiver","ACTION_NOTIFICATION_OPENED");
            pHandler.handleMessage(PushHandler.JPushInterfaceAction.NOTIFICATION_OPENED,bundle);
		} else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
			LogUtils.e(TAG, "[PushReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));
		} else if("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
			// The connection flag is read from the intent itself rather than the bundle, and
			// defaults to false when the extra is missing.
			boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
            LogUtils.e(TAG, "[PushReceiver]" + intent.getAction() +" connected state change to "+connected);
		} else {
            LogUtils.e(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
		}
	}

	
}
