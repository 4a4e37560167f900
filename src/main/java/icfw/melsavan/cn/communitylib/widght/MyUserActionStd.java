package icfw.melsavan.cn.communitylib.widght;

import utils.LogUtils;

/**
 * Receives the video player's user-action events (start, pause, full screen, ...) and logs them.
 */
public class MyUserActionStd {

    private static final String TAG = "MyUserActionStd";

    public void onEvent(int type, Object url, int screen, Object... objects) {
        LogUtils.e(TAG, "action " + type + " on " + url + " in screen " + screen);
    }
}
