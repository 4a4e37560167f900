package icfw.melsavan.cn.communitylib.widght;

import cn.jzvd.JZUserAction;
import utils.LogUtils;

/**
 * Receives the video player's user-action events (start, pause, full screen, ...) and logs them.
 */
public class MyUserActionStd implements JZUserAction {

    private static final String TAG = "MyUserActionStd";

    @Override
    public void onEvent(int type, Object url, int screen, Object... objects) {
        LogUtils.e(TAG, "action " + type + " on " + url + " in screen " + screen);
    }
}
