// Stand-in for the JPush SDK: keeps the context, settings and alias the app gives it; the pushes that JPushServer (the push server's stand-in) sends to that alias reach the app.
package cn.jpush.android.api;

import android.content.Context;

import java.util.Collections;
import java.util.Set;

public class JPushInterface {
    private static boolean debugMode;
    private static boolean inited;
    private static Context appContext;
    private static int latestNotificationNumber;
    private static String alias;
    private static Set<String> tags = Collections.emptySet();

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void init(Context context) {
        inited = true;
        appContext = context.getApplicationContext();
    }

    public static void setLatestNotificationNumber(Context context, int maxNum) {
        latestNotificationNumber = maxNum;
    }

    /**
     * Keeps the alias ("" clears it) and reports success (code 0) with it.
     */
    public static void setAlias(Context context, String newAlias, TagAliasCallback callback) {
        alias = newAlias == null || newAlias.isEmpty() ? null : newAlias;
        if (callback != null) {
            callback.gotResult(0, newAlias, tags);
        }
    }

    /** The app's context once init ran and the device's alias is the given one; else null. */
    static Context deviceWithAlias(String wanted) {
        return inited && wanted != null && wanted.equals(alias) ? appContext : null;
    }

    static int latestNotificationNumber() {
        return latestNotificationNumber;
    }
}
