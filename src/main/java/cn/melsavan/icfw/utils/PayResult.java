/*
 * Copies the three known keys of the raw map into fields, ignoring every other key. A null map
 * returns at once and leaves all three fields null.
 */
package cn.melsavan.icfw.utils;

import android.text.TextUtils;

import java.util.Map;

/**
 * The result map of an Alipay payment: resultStatus ("9000" is success), result and memo.
 */
public class PayResult {
    private String resultStatus;
    private String result;
    private String memo;

    public PayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }
        // TextUtils.equals also accepts a null key without throwing, and a key missing from the
        // map leaves its field null.
        for (Map.Entry<String, String> entry : rawResult.entrySet()) {
            if (TextUtils.equals(entry.getKey(), "resultStatus")) {
                resultStatus = entry.getValue();
            } else if (TextUtils.equals(entry.getKey(), "result")) {
                result = entry.getValue();
            } else if (TextUtils.equals(entry.getKey(), "memo")) {
                memo = entry.getValue();
            }
        }
    }
}
