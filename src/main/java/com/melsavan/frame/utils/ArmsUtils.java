package com.melsavan.frame.utils;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.melsavan.frame.base.App;
import com.melsavan.frame.di.component.AppComponent;

import java.util.regex.Pattern;

/**
 * Small helpers used across the app.
 */
public final class ArmsUtils {
    private static final Pattern PHONE_NUMBER = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern ACCOUNT_CHARS = Pattern.compile("^[A-Za-z0-9_\\u4e00-\\u9fa5]*$");
    private static final Pattern PASSWORD_CHARS = Pattern.compile("^[\\x21-\\x7e]+$");

    private ArmsUtils() {
    }

    /**
     * The AppComponent of the application that context belongs to. The application must implement
     * App.
     */
    public static AppComponent obtainAppComponentFromContext(Context context) {
        Context application = context.getApplicationContext();
        if (!(application instanceof App)) {
            throw new IllegalStateException(application + " must implement " + App.class.getName());
        }
        return ((App) application).getAppComponent();
    }

    /**
     * Shows text as a short toast.
     */
    public static void makeText(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * Starts the intent from the current activity (or from the application in a new task).
     */
    public static void startActivity(Intent intent) {
        obtainAppComponentFromContext(ContextHolder.getContext()).appManager().startActivity(intent);
    }

    /**
     * Finishes every activity the app has open.
     */
    public static void killAll() {
        obtainAppComponentFromContext(ContextHolder.getContext()).appManager().killAll();
    }

    /**
     * True for a mainland China mobile number: 11 digits starting with 1 and then 3 to 9.
     */
    public static boolean checkPhoneNumber(String phone) {
        return phone != null && PHONE_NUMBER.matcher(phone).matches();
    }

    /**
     * True when the account name holds a character other than letters, digits, underscore and
     * Chinese characters, i.e. when it is not acceptable.
     */
    public static boolean validateKey(String key) {
        return key != null && !ACCOUNT_CHARS.matcher(key).matches();
    }

    /**
     * True when the password is made only of visible ASCII characters (letters, digits and
     * punctuation, no spaces).
     */
    public static boolean validatePassword(String password) {
        return !TextUtils.isEmpty(password) && PASSWORD_CHARS.matcher(password).matches();
    }
}
