package com.melsavan.frame.http.callback;

/**
 * Download callback: progress while bytes arrive, then the path of the saved file.
 */
public abstract class DownloadProgressCallBack<T> extends CallBack<T> {

    public abstract void update(long bytesRead, long contentLength, boolean done);

    public abstract void onComplete(String path);
}
