// Stand-in for the picture selector's constants: request codes, selection modes and the result extra.
package com.luck.picture.lib.config;

public final class PictureConfig {
    public static final int CHOOSE_REQUEST = 188;
    public static final int REQUEST_CAMERA = 909;
    public static final int SINGLE = 1;
    public static final int MULTIPLE = 2;
    /** Extra of the result Intent holding the chosen media (an ArrayList of LocalMedia). */
    public static final String EXTRA_RESULT_SELECTION = "extra_result_media";

    private PictureConfig() {
    }
}
