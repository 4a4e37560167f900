package com.melsavan.frame.base;

import android.arch.lifecycle.LifecycleService;

/**
 * A service that is also a LifecycleOwner, so it can observe LiveData. init runs once in onCreate.
 */
public abstract class BaseService extends LifecycleService {

    @Override
    public void onCreate() {
        super.onCreate();
        init();
    }

    public abstract void init();
}
