package com.melsavan.frame.utils;

import android.content.Context;

/**
 * Holds the application context for code that has no context of its own. The application
 * delegate sets it in onCreate.
 */
public final class ContextHolder {
    private static Context sContext;

    private ContextHolder() {
    }

    public static void init(Context context) {
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static Context getContext() {
        return sContext;
    }
}
