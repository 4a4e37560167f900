package cn.melsavan.icfw.utils;

/**
 * Guards against repeated taps. isFastClick answers true when a tap may go ahead: the first tap,
 * or one at least the interval after the last tap that went ahead; a repeat within it answers false.
 */
public class ReClickUtils {
    private static final long MIN_INTERVAL = 1000;
    private static long lastClickTime;

    public static synchronized boolean isFastClick() {
        long now = System.currentTimeMillis();
        boolean allowed = now - lastClickTime >= MIN_INTERVAL;
        if (allowed) {
            lastClickTime = now;
        }
        return allowed;
    }
}
