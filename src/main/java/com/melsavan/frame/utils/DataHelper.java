package com.melsavan.frame.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Small values in one SharedPreferences file, and whole objects serialized into files.
 */
public final class DataHelper {
    private static final String SP_NAME = "config";
    private static final String DEVICE_DATA_DIR = "device_data";

    private DataHelper() {
    }

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static void setStringSF(Context context, String key, String value) {
        sp(context).edit().putString(key, value).apply();
    }

    /**
     * The stored string, or null if none.
     */
    public static String getStringSF(Context context, String key) {
        return sp(context).getString(key, null);
    }

    public static void setIntegerSF(Context context, String key, int value) {
        sp(context).edit().putInt(key, value).apply();
    }

    /**
     * The stored int, or -1 if none.
     */
    public static int getIntegerSF(Context context, String key) {
        return sp(context).getInt(key, -1);
    }

    public static void setLongSF(Context context, String key, long value) {
        sp(context).edit().putLong(key, value).apply();
    }

    /**
     * The stored long, or -1 if none.
     */
    public static long getLongSF(Context context, String key) {
        return sp(context).getLong(key, -1L);
    }

    public static void setBooleanSF(Context context, String key, boolean value) {
        sp(context).edit().putBoolean(key, value).apply();
    }

    /**
     * The stored boolean, or false if none.
     */
    public static Boolean getBooleanSF(Context context, String key) {
        return sp(context).getBoolean(key, false);
    }

    /**
     * Serializes a Serializable object into a private file named by key, replacing an older one.
     * Returns false if it cannot be written.
     */
    public static boolean saveDeviceData(Context context, String key, Object data) {
        File file = new File(context.getFilesDir(), DEVICE_DATA_DIR + File.separator + key);
        file.getParentFile().mkdirs();
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeObject(data);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            file.delete();
            return false;
        }
    }

    /**
     * The object saved under key, or null if there is none or it cannot be read.
     */
    public static Object getDeviceData(Context context, String key) {
        File file = new File(context.getFilesDir(), DEVICE_DATA_DIR + File.separator + key);
        if (!file.exists()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }
}
