package com.melsavan.frame.mvp;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.OnLifecycleEvent;

import com.melsavan.frame.integration.IRepositoryManager;

/**
 * A model that reaches the network through the app-wide repository manager. Screens may add it as
 * an observer of their lifecycle; it stops observing when the screen is destroyed, and the screen
 * still calls onDestroy itself.
 */
public class BaseModel implements IModel, LifecycleObserver {
    protected final String TAG = this.getClass().getSimpleName();
    protected IRepositoryManager mRepositoryManager;

    public BaseModel(IRepositoryManager repositoryManager) {
        this.mRepositoryManager = repositoryManager;
    }

    @Override
    public void onDestroy() {
        mRepositoryManager = null;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    void onDestroy(LifecycleOwner owner) {
        owner.getLifecycle().removeObserver(this);
    }
}
