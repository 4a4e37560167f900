/*
 * Hides the soft keyboard for a view through the system input method service, and does nothing
 * when the view, the context or the service is missing.
 */
package cn.melsavan.icfw.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class UtilSystem {

    /** Hides the soft keyboard shown for the view. */
    public static void hidKeyword(View view, Context context) {
        if (view == null || context == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
