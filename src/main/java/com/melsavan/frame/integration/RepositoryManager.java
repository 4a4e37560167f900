/*
 * Singleton IRepositoryManager that hands out the HTTP client through a Dagger Lazy and gives the
 * Application as context.
 */
package com.melsavan.frame.integration;

import android.app.Application;
import android.content.Context;

import javax.inject.Inject;
import javax.inject.Singleton;

import dagger.Lazy;
import http.LmkjHttpUtil;

/**
 * The app-wide repository manager. The HTTP client is built on first use and then shared.
 */
@Singleton
public class RepositoryManager implements IRepositoryManager {
    private final Application mApplication;
    private final Lazy<LmkjHttpUtil> mHttpUtil;

    @Inject
    public RepositoryManager(Application application, Lazy<LmkjHttpUtil> httpUtil) {
        this.mApplication = application;
        this.mHttpUtil = httpUtil;
    }

    @Override
    public LmkjHttpUtil obtainHttpUtil() {
        // Lazy builds the client on the first get and returns that same instance afterwards.
        return mHttpUtil.get();
    }

    @Override
    public Context getContext() {
        // Returns the Application, so holders do not keep an activity alive.
        return mApplication;
    }
}
