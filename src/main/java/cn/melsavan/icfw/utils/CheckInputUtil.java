package cn.melsavan.icfw.utils;

import java.util.regex.Pattern;

/**
 * Checks of user input: passwords, user names and phone numbers.
 */
public class CheckInputUtil {

    /** 6 to 20 letters, digits or underscores. */
    public static boolean validatePassword(String password) {
        return password != null && Pattern.matches("^[A-Za-z0-9_]{6,20}$", password);
    }

    /** Letters, digits and underscores only, not empty. */
    public static boolean validateKey(String key) {
        return key != null && Pattern.matches("^[A-Za-z0-9_]+$", key);
    }

    /** True when the text holds no Chinese characters. */
    public static boolean validateChineseKey(String key) {
        return key == null || !Pattern.compile("[\\u4e00-\\u9fa5]").matcher(key).find();
    }

    /** A mainland mobile number: 11 digits starting with 1. */
    public static boolean checkPhoneNumber(String phone) {
        return phone != null && Pattern.matches("^1\\d{10}$", phone.trim());
    }
}
