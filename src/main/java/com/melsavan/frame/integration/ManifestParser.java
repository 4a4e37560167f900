/*
 * Builds the ConfigModule instances listed in the app's manifest meta-data, where each entry's key
 * is a fully qualified class name and its value is the marker string. Each call to parse reads the
 * meta-data again and creates new instances.
 */
package com.melsavan.frame.integration;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the ConfigModules named in the manifest: every application meta-data entry whose value is
 * "ConfigModule" names a ConfigModule class. The order of the modules is not defined.
 */
public final class ManifestParser {
    private static final String MODULE_VALUE = "ConfigModule";

    private final Context context;

    public ManifestParser(Context context) {
        this.context = context;
    }

    public List<ConfigModule> parse() {
        List<ConfigModule> modules = new ArrayList<>();
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            // With no meta-data at all, the list is empty.
            if (appInfo.metaData != null) {
                for (String key : appInfo.metaData.keySet()) {
                    // Calling equals on the constant handles values that are not strings, which
                    // never match.
                    if (MODULE_VALUE.equals(appInfo.metaData.get(key))) {
                        modules.add(parseModule(key));
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException("Unable to find metadata to parse ConfigModule", e);
        }
        return modules;
    }

    private static ConfigModule parseModule(String className) {
        Object module;
        try {
            // The class needs an accessible no-argument constructor; any failure is rethrown
            // unchecked, so one bad entry stops the whole parse.
            module = Class.forName(className).newInstance();
        } catch (ClassNotFoundException | InstantiationException | IllegalAccessException e) {
            throw new RuntimeException("Unable to instantiate ConfigModule " + className, e);
        }
        // A class that loads but does not implement ConfigModule is rejected as well.
        if (!(module instanceof ConfigModule)) {
            throw new RuntimeException("Expected instanceof ConfigModule, but found: " + module);
        }
        return (ConfigModule) module;
    }
}
