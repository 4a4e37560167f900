// Stand-in for the old WeChat SDK: the app's handle on WeChat.
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseReq;

public interface IWXAPI {
    /**
     * False when the request could not be handed to WeChat.
     */
    boolean sendReq(BaseReq req);
}
