/*
 * Splits start-up into two phases. The constructor, run from attachBaseContext, gathers the
 * AppLifecycles and activity callbacks that each ConfigModule contributes. onCreate builds the
 * component from the modules' merged options, then collects fragment callbacks and registers
 * everything. Modules are visited in one list order throughout, and each sees the options builder
 * after the modules before it.
 */
package com.melsavan.frame.base.delegate;

import android.app.Application;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;

import com.melsavan.frame.base.App;
import com.melsavan.frame.di.component.AppComponent;
import com.melsavan.frame.di.component.DaggerAppComponent;
import com.melsavan.frame.di.module.GlobalConfigModule;
import com.melsavan.frame.integration.ActivityLifecycle;
import com.melsavan.frame.integration.ConfigModule;
import com.melsavan.frame.integration.ManifestParser;
import com.melsavan.frame.utils.ContextHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Does the framework's part of the application's work. The application creates it in
 * attachBaseContext (after super) and forwards attachBaseContext, onCreate and onTerminate.
 * It reads the ConfigModules from the manifest, lets them set options and register lifecycle
 * hooks, builds the AppComponent and registers the activity callbacks.
 */
public class AppDelegate implements App, AppLifecycles {
    private AppComponent mAppComponent;
    private final List<ConfigModule> mModules;
    /**
     * Filled by the modules in the constructor; each forwarded call reaches them in the order they
     * were added.
     */
    private final List<AppLifecycles> mAppLifecycles = new ArrayList<>();
    private final List<Application.ActivityLifecycleCallbacks> mActivityLifecycles = new ArrayList<>();
    /**
     * Filled only in onCreate, once the component exists, and passed into ActivityLifecycle rather
     * than registered with the application directly.
     */
    private final List<FragmentManager.FragmentLifecycleCallbacks> mFragmentLifecycles = new ArrayList<>();
    private ActivityLifecycle mActivityLifecycle;

    public AppDelegate(@NonNull Context context) {
        // The order of the parsed list is the order every loop below visits the modules in.
        this.mModules = new ManifestParser(context).parse();
        for (ConfigModule module : mModules) {
            module.injectAppLifecycle(context, mAppLifecycles);
            module.injectActivityLifecycle(context, mActivityLifecycles);
        }
    }

    @Override
    public void attachBaseContext(@NonNull Context base) {
        for (AppLifecycles lifecycle : mAppLifecycles) {
            lifecycle.attachBaseContext(base);
        }
    }

    @Override
    public void onCreate(@NonNull Application application) {
        // Set before the component is built, so anything run later in this method can already read
        // the application context.
        ContextHolder.init(application);
        mAppComponent = DaggerAppComponent
                .builder()
                .application(application)
                .globalConfigModule(getGlobalConfigModule(application, mModules))
                .build();

        for (ConfigModule module : mModules) {
            module.injectFragmentLifecycle(application, mFragmentLifecycles);
        }
        // Registered before the module callbacks, so for each activity event the framework's own
        // callback runs first.
        mActivityLifecycle = new ActivityLifecycle(mAppComponent.appManager(), mFragmentLifecycles);
        application.registerActivityLifecycleCallbacks(mActivityLifecycle);
        for (Application.ActivityLifecycleCallbacks lifecycle : mActivityLifecycles) {
            application.registerActivityLifecycleCallbacks(lifecycle);
        }
        // Module onCreate hooks run last, once the component exists, so they can call
        // getAppComponent without hitting the exception below.
        for (AppLifecycles lifecycle : mAppLifecycles) {
            lifecycle.onCreate(application);
        }
    }

    @Override
    public void onTerminate(@NonNull Application application) {
        // Null when onCreate never ran, and then there is nothing of ours to unregister.
        if (mActivityLifecycle != null) {
            application.unregisterActivityLifecycleCallbacks(mActivityLifecycle);
        }
        for (Application.ActivityLifecycleCallbacks lifecycle : mActivityLifecycles) {
            application.unregisterActivityLifecycleCallbacks(lifecycle);
        }
        for (AppLifecycles lifecycle : mAppLifecycles) {
            lifecycle.onTerminate(application);
        }
        // Clearing the component makes later getAppComponent calls throw instead of returning the
        // old graph.
        this.mActivityLifecycle = null;
        this.mAppComponent = null;
    }

    /**
     * Lets every ConfigModule set its options on one builder.
     */
    private GlobalConfigModule getGlobalConfigModule(Context context, List<ConfigModule> modules) {
        GlobalConfigModule.Builder builder = GlobalConfigModule.builder();
        for (ConfigModule module : modules) {
            module.applyOptions(context, builder);
        }
        return builder.build();
    }

    /**
     * Available after onCreate.
     */
    @NonNull
    @Override
    public AppComponent getAppComponent() {
        if (mAppComponent == null) {
            throw new IllegalStateException("AppComponent is built in onCreate; call it after that");
        }
        return mAppComponent;
    }
}
