/*
 * Static wrappers over Timber: each call sets a one-shot tag, then logs at the named level, so
 * what appears depends on the Timber trees the app has planted.
 */
package utils;

import timber.log.Timber;

/**
 * 日志输出类
 */
public class LogUtils {

    public static void v(String tag, String msg) {
        Timber.tag(tag).v(msg);
    }

    public static void d(String tag, String msg) {
        Timber.tag(tag).d(msg);
    }

    public static void i(String tag, String msg) {
        Timber.tag(tag).i(msg);
    }

    public static void w(String tag, String msg) {
        Timber.tag(tag).w(msg);
    }

    public static void e(String tag, String msg) {
        Timber.tag(tag).e(msg);
    }

    public static void e(String tag, String msg, Throwable throwable) {
        Timber.tag(tag).e(throwable, msg);
    }

    /**
     * The throwable's own message becomes the log text, and that message can be null.
     */
    public static void e(String tag, Throwable throwable) {
        Timber.tag(tag).e(throwable, throwable.getMessage());
    }
}
