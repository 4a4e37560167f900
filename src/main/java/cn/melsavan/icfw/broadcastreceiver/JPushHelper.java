/*
 * Keeps one JPush helper per process that starts the JPush SDK and sets or clears the device
 * alias. init must run first, because setAlias and setAliasNull pass the context it stores to
 * JPush. Each alias call first cancels any retry still waiting on the main-thread handler, then
 * logs the result JPush reports. A 6002 result schedules the same call again 60s later, so retries
 * repeat until JPush returns another code or a newer alias call replaces them.
 */
package cn.melsavan.icfw.broadcastreceiver;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import java.util.Set;

import utils.LogUtils;

public class JPushHelper {
    protected static final String TAG = "ImHelpController";
    private static JPushHelper instance = null;

    Context appContext = null;
    /** Runs the retry a timeout (6002) asks for, 60s later; a newer alias or clearing drops it. */
    private final Handler retryHandler = new Handler(Looper.getMainLooper());

    /**
     * Lazily creates the single instance; synchronized so two threads calling at once cannot build
     * two helpers, each with its own retry handler.
     */
    public synchronized static JPushHelper getInstance() {
        if (instance == null) {
            instance = new JPushHelper();
        }
        return instance;
    }

    public void init(Context context) {
        appContext = context;
        JPushInterface.setDebugMode(false);//设置为false 正式版本
        JPushInterface.init(context);
        //设置最大通知条数
        JPushInterface.setLatestNotificationNumber(context, 5);
    }

    public void setAlias(final String alias) {
        retryHandler.removeCallbacksAndMessages(null);
        // Every result code reaches the summary log at the end; only 0 is logged at info level,
        // and codes other than 0 and 6002 are not retried.
        JPushInterface.setAlias(appContext, alias, new TagAliasCallback() {
            @Override
            public void gotResult(int responseCode, String alias, Set<String> tags) {
                String logs;
                switch (responseCode) {
                    case 0:
                        logs = "Set tag and alias success";
                        LogUtils.i("JPushInterface", logs);
                        break;

                    case 6002:
                        // The callback's alias parameter shadows the outer one, so a 6002 result
                        // re-sends the alias JPush reported, 60s later.
                        retryHandler.postDelayed(() -> setAlias(alias), 60 * 1000);
                        logs = "Failed to set alias and tags due to timeout. Try again after 60s.";
                        LogUtils.e("JPushInterface", logs);
                        break;
                    default:
                        logs = "Failed with errorCode = " + responseCode;
                        LogUtils.e("JPushInterface", logs);
                }

                LogUtils.e("JPushInterface", "[code = " + responseCode + "][alias =" + alias + "][ log =" + logs + "]");
            }
        });
    }

    /**
     * 清除JPush别名
     */
    public void setAliasNull() {
        retryHandler.removeCallbacksAndMessages(null);
        // An empty alias is sent here, and a 6002 retry calls setAliasNull again, so the retry
        // keeps clearing rather than restoring the earlier alias.
        JPushInterface.setAlias(appContext, "", new TagAliasCallback() {
            @Override
            public void gotResult(int responseCode, String alias, Set<String> tags) {
                String logs;
                switch (responseCode) {
                    case 0:
                        logs = "Set tag and alias success";
                        LogUtils.i("JPushInterface", logs);
                        break;

                    case 6002:
                        logs = "Failed to set alias and tags due to timeout. Try again after 60s.";
                        LogUtils.e("JPushInterface", logs);
                        // Result handling is the same as setAlias: the 6002 retry comes 60s later.
                        retryHandler.postDelayed(() -> setAliasNull(), 60 * 1000);
                        break;
                    default:
                        logs = "Failed with errorCode = " + responseCode;
                        LogUtils.e("JPushInterface", logs);
                }

                LogUtils.e("JPushInterface", "[code = " + responseCode + "][alias =" + alias + "][ log =" + logs + "]");
            }
        });
    }
}
