// Stand-in for the Baidu OCR UI helpers: where a captured image is saved.
package com.baidu.ocr;

import android.content.Context;

import java.io.File;

public class FileUtil {

    /** The file "&lt;name&gt;.jpg" in the app's files directory. */
    public static File getSaveFile(Context context, String name) {
        return new File(context.getFilesDir(), name + ".jpg");
    }
}
