/*
 * Converts dp to pixels by multiplying by the display density and rounding, so 1 dp at density
 * 2.75 gives 3 pixels.
 */
package com.melsavan.commonres.view.pickerview.util;

import android.content.Context;

public class Util {

    /**
     * Density-independent pixels to pixels, rounded.
     */
    public static int dip2px(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
