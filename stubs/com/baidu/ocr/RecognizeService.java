// Stand-in for the Baidu OCR UI helpers: there is no OCR service here, so every recognition answers with an error text.
package com.baidu.ocr;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class RecognizeService {

    public interface ServiceListener {
        void onResult(String result);
    }

    /** Answers on the main looper with "recognize error: no OCR service here" for the given image. */
    public static void recVehicleLicense(Context context, final String filePath, final ServiceListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onResult("recognize error: no OCR service here (" + filePath + ")");
            }
        });
    }
}
