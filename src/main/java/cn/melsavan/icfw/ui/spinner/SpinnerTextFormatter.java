package cn.melsavan.icfw.ui.spinner;

import android.text.Spannable;

/**
 * Receives a String, formats it and returns a Spannable.
 */
public interface SpinnerTextFormatter {
    /**
     * Formats a text into a {@link Spannable}.
     *
     * @param text The string to be formatted.
     * @return The correctly formatted Spannable.
     */
    Spannable format(String text);
}
