package com.melsavan.frame.base.delegate;

import android.app.Application;
import android.content.Context;
import android.support.annotation.NonNull;

/**
 * Hooks into the application's lifecycle. The application forwards its own calls to AppDelegate,
 * which passes them on to every AppLifecycles the ConfigModules registered.
 */
public interface AppLifecycles {

    void attachBaseContext(@NonNull Context base);

    void onCreate(@NonNull Application application);

    void onTerminate(@NonNull Application application);
}
