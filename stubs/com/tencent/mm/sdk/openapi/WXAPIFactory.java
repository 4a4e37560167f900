// Stand-in for the old WeChat SDK's factory: WeChat is not installed here, so no request reaches it and no payment is made.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class WXAPIFactory {
    public static IWXAPI createWXAPI(Context context, String appId) {
        return req -> false;
    }
}
