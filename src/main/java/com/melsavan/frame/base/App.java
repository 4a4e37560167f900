package com.melsavan.frame.base;

import android.support.annotation.NonNull;

import com.melsavan.frame.di.component.AppComponent;

/**
 * Implemented by the application so that ArmsUtils.obtainAppComponentFromContext can find the
 * AppComponent.
 */
public interface App {

    @NonNull
    AppComponent getAppComponent();
}
