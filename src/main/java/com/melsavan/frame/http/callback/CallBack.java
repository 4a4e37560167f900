package com.melsavan.frame.http.callback;

import com.melsavan.frame.http.exception.ApiException;

/**
 * Callback form of a request, called on the main thread.
 */
public abstract class CallBack<T> {

    public abstract void onStart();

    public abstract void onError(ApiException e);
}
