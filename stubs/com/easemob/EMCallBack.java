// Stand-in for the Easemob IM SDK: the result callback of an IM call.
package com.easemob;

public interface EMCallBack {
    void onSuccess();

    void onError(int code, String message);

    void onProgress(int progress, String status);
}
