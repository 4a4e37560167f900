package com.melsavan.frame.http.subsciber;

import com.melsavan.frame.http.exception.ApiException;

import io.reactivex.observers.DisposableObserver;

/**
 * Observer of a request: every error reaches onError as an ApiException.
 */
public abstract class BaseSubscriber<T> extends DisposableObserver<T> {

    @Override
    public void onNext(T t) {
    }

    @Override
    public final void onError(Throwable e) {
        onError(ApiException.handleException(e));
    }

    public abstract void onError(ApiException e);

    @Override
    public void onComplete() {
    }
}
