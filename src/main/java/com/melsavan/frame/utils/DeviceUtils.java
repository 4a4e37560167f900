/*
 * Reports the device identifier, model name and display metrics, each read from the system on
 * every call with nothing kept between calls.
 */
package com.melsavan.frame.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

/**
 * Facts about the device.
 */
public final class DeviceUtils {

    private DeviceUtils() {
    }

    /**
     * The telephony device id (IMEI) when the app may read it, otherwise the ANDROID_ID.
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getDeviceId(Context context) {
        // Stays null when there is no telephony service, so the ANDROID_ID fallback below is
        // taken.
        String id = null;
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                id = tm.getDeviceId();
            }
        } catch (SecurityException | UnsupportedOperationException e) {
            // When reading the telephony id is refused, the code falls through to the ANDROID_ID
            // fallback.
            id = null;
        }
        // An empty id from telephony is treated the same as none.
        if (TextUtils.isEmpty(id)) {
            id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        return id;
    }

    /**
     * The device model, e.g. "Pixel 3".
     */
    public static String getPhoneType() {
        return Build.MODEL;
    }

    public static DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }
}
