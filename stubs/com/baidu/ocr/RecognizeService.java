// Stand-in for the Baidu OCR UI helpers: no OCR service is here, so a picture's words are those given in a text file beside it; a picture without one is not recognised.
package com.baidu.ocr;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class RecognizeService {

    public interface ServiceListener {
        void onResult(String result);
    }

    /**
     * Answers on the main looper with the licence's words that the text file beside the picture
     * gives ("front.jpg": "front.txt"; one field a line, its name and its words tab-separated,
     * e.g. "号牌号码	京A12345"), as the service answers them: {"words_result_num": n,
     * "words_result": {"号牌号码": {"words": "京A12345"}, ...}}. A picture without that file answers
     * "recognize error: ...", as a picture the service does not recognise.
     */
    public static void recVehicleLicense(Context context, final String filePath, final ServiceListener listener) {
        final String result = recognize(filePath);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onResult(result);
            }
        });
    }

    private static String recognize(String filePath) {
        File words = new File(filePath.replaceFirst("(\\.[^./]*)?$", ".txt"));
        if (!words.isFile()) {
            return "recognize error: not recognised, no words given for " + filePath;
        }
        try {
            JSONObject fields = new JSONObject();
            for (String line : Files.readAllLines(words.toPath(), StandardCharsets.UTF_8)) {
                String[] cells = line.split("\t");
                if (cells.length == 2) {
                    fields.put(cells[0], new JSONObject().put("words", cells[1]));
                }
            }
            return new JSONObject().put("words_result_num", fields.length()).put("words_result", fields).toString();
        } catch (IOException | JSONException e) {
            return "recognize error: " + e;
        }
    }
}
