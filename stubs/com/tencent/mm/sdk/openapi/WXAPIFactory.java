// Stand-in for the old WeChat SDK's factory: a WeChat that never pays. A payment request is answered,
// as WeChat answers, by opening the app's <package>.wxapi.WXPayEntryActivity with the answer: the
// user left WeChat and nothing was paid (errCode -2).
package com.tencent.mm.sdk.openapi;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;

/**
 * sendReq accepts only a PayReq that has a prepayId, and puts the type, code, text and prepayId
 * into the extras of the entry screen it starts. handleIntent reads the same keys back into a
 * PayResp, with the code defaulting to -2, and refuses intents of any other type.
 */
public class WXAPIFactory {
    private static final String EXTRA_TYPE = "_wxapi_command_type";
    private static final String EXTRA_ERR_CODE = "_wxapi_baseresp_errcode";
    private static final String EXTRA_ERR_STR = "_wxapi_baseresp_errstr";
    private static final String EXTRA_PREPAY_ID = "_wxapi_payresp_prepayid";
    private static final int ERR_USER_CANCEL = -2;

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean sendReq(BaseReq req) {
                if (!(req instanceof PayReq) || ((PayReq) req).prepayId == null) {
                    return false;
                }
                Intent answer = new Intent()
                        .setComponent(new ComponentName(context.getPackageName(), context.getPackageName() + ".wxapi.WXPayEntryActivity"))
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .putExtra(EXTRA_TYPE, PayResp.COMMAND_PAY_BY_WX)
                        .putExtra(EXTRA_ERR_CODE, ERR_USER_CANCEL)
                        .putExtra(EXTRA_ERR_STR, "not paid")
                        .putExtra(EXTRA_PREPAY_ID, ((PayReq) req).prepayId);
                context.startActivity(answer);
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                if (intent == null || intent.getIntExtra(EXTRA_TYPE, 0) != PayResp.COMMAND_PAY_BY_WX) {
                    return false;
                }
                PayResp resp = new PayResp();
                resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, ERR_USER_CANCEL);
                resp.errStr = intent.getStringExtra(EXTRA_ERR_STR);
                resp.prepayId = intent.getStringExtra(EXTRA_PREPAY_ID);
                handler.onResp((BaseResp) resp);
                return true;
            }
        };
    }
}
