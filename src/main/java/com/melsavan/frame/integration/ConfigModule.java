package com.melsavan.frame.integration;

import android.app.Application;
import android.content.Context;
import android.support.v4.app.FragmentManager;

import com.melsavan.frame.base.delegate.AppLifecycles;
import com.melsavan.frame.di.module.GlobalConfigModule;

import java.util.List;

/**
 * Implemented by each module that configures the framework. Implementations are named in the
 * manifest as application meta-data whose value is "ConfigModule" and are read by ManifestParser.
 * They need a public no-argument constructor.
 */
public interface ConfigModule {

    void applyOptions(Context context, GlobalConfigModule.Builder builder);

    void injectAppLifecycle(Context context, List<AppLifecycles> lifecycles);

    void injectActivityLifecycle(Context context, List<Application.ActivityLifecycleCallbacks> lifecycles);

    void injectFragmentLifecycle(Context context, List<FragmentManager.FragmentLifecycleCallbacks> lifecycles);
}
