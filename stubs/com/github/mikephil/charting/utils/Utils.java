// Stand-in for MPAndroidChart's Utils: number formatting for chart labels.
package com.github.mikephil.charting.utils;

import java.util.Locale;

public class Utils {

    /** The number rounded to digitCount decimals, with "," between thousands when asked. */
    public static String formatNumber(float number, int digitCount, boolean separateThousands) {
        String pattern = "%" + (separateThousands ? "," : "") + "." + Math.max(0, digitCount) + "f";
        return String.format(Locale.US, pattern, number);
    }
}
