// Stand-in for the JPush push server and the SDK's delivery on the device: a push to an alias reaches the app that set that alias (JPushInterface) as the SDK's broadcasts to the app's receiver.
package cn.jpush.android.api;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * A notification is broadcast to the app as NOTIFICATION_RECEIVED and shown in the status bar;
 * tapping it broadcasts NOTIFICATION_OPENED. Each broadcast goes to the app's own package with the package as category, carrying the push's
 * extras (a JSON object) under EXTRA_EXTRA.
 */
public final class JPushServer {
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
    public static final String EXTRA_ALERT = "cn.jpush.android.ALERT";
    public static final String EXTRA_NOTIFICATION_TITLE = "cn.jpush.android.NOTIFICATION_CONTENT_TITLE";
    public static final String EXTRA_NOTIFICATION_ID = "cn.jpush.android.NOTIFICATION_ID";
    private static final String CHANNEL = "jpush";

    private static int nextNotificationId = 1;
    private static final Deque<Integer> shown = new ArrayDeque<>();

    private JPushServer() {
    }

    /**
     * Pushes a notification to the device with the alias. Returns false when no device has it.
     */
    public static synchronized boolean pushNotification(String alias, String title, String alert, String extras) {
        Context context = JPushInterface.deviceWithAlias(alias);
        if (context == null) {
            return false;
        }
        int id = nextNotificationId++;
        Intent received = toApp(context, ACTION_NOTIFICATION_RECEIVED, extras);
        received.putExtra(EXTRA_NOTIFICATION_TITLE, title);
        received.putExtra(EXTRA_ALERT, alert);
        received.putExtra(EXTRA_NOTIFICATION_ID, id);
        Intent opened = new Intent(received).setAction(ACTION_NOTIFICATION_OPENED);

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.createNotificationChannel(new NotificationChannel(CHANNEL, "push", NotificationManager.IMPORTANCE_DEFAULT));
        PendingIntent tap = PendingIntent.getBroadcast(context, id, opened,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        Notification notification = new Notification.Builder(context, CHANNEL)
                .setSmallIcon(android.R.drawable.stat_notify_chat)
                .setContentTitle(title)
                .setContentText(alert)
                .setContentIntent(tap)
                .setAutoCancel(true)
                .build();
        manager.notify(id, notification);
        shown.addLast(id);
        // The app sets how many of its notifications stay in the status bar.
        int keep = JPushInterface.latestNotificationNumber();
        while (keep > 0 && shown.size() > keep) {
            manager.cancel(shown.removeFirst());
        }
        context.sendBroadcast(received);
        return true;
    }

    private static Intent toApp(Context context, String action, String extras) {
        Intent intent = new Intent(action);
        intent.addCategory(context.getPackageName());
        intent.setPackage(context.getPackageName());
        intent.putExtra(EXTRA_EXTRA, extras);
        return intent;
    }
}
