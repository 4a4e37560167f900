// Stand-in for the old WeChat SDK: the app's handle on WeChat.
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

public interface IWXAPI {
    /**
     * False when the request could not be handed to WeChat.
     */
    boolean sendReq(BaseReq req);

    /**
     * Reads WeChat's answer from the intent that opened the app's WeChat entry screen and hands
     * it to the handler; false when the intent holds none.
     */
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
