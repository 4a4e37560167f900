package cn.melsavan.icfw.utils;

/**
 * Guards against repeated taps: a click within the interval of the previous one counts as fast.
 */
public class ReClickUtils {
    private static final long MIN_INTERVAL = 1000;
    private static long lastClickTime;

    public static synchronized boolean isFastClick() {
        long now = System.currentTimeMillis();
        boolean fast = now - lastClickTime < MIN_INTERVAL;
        if (!fast) {
            lastClickTime = now;
        }
        return fast;
    }
}
