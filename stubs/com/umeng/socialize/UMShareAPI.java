// Stand-in for the Umeng share SDK's entry point; no platform app is ever opened here.
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

public class UMShareAPI {
    private static UMShareAPI instance;

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    /**
     * The real SDK reads the answer of the platform app here. No platform app is started by this
     * stand-in, so no result can be one of its own.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
