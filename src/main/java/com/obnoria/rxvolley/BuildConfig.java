package com.obnoria.rxvolley;

public final class BuildConfig {
    public static final boolean DEBUG = true;
}
