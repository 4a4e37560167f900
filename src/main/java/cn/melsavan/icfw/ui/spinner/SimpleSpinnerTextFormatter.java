package cn.melsavan.icfw.ui.spinner;

import android.text.Spannable;
import android.text.SpannableString;

/**
 * A simple {@link SpinnerTextFormatter} implementation.
 */
public class SimpleSpinnerTextFormatter implements SpinnerTextFormatter {

    /**
     * Formats a text into a {@link Spannable}.
     *
     * @param text The string to be formatted.
     * @return The correctly formatted Spannable.
     */
    @Override
    public Spannable format(String text) {
        // The text is wrapped unchanged, with no spans added.
        return new SpannableString(text);
    }
}
