// Stand-in for the zxing QR scanner screen: there is no camera scan here; it returns at once the text it was handed (the start Intent's SCAN_TEXT extra, else nextScanResult), or RESULT_CANCELED when none was.
package com.zxing.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/app/CaptureActivity")
public class CaptureActivity extends Activity {
    /** Int extra the callers start it with for the real scanner's manual entry; nothing is typed in here. */
    public static final String HandInputState = "handInput";
    /** String extra of the start: the text to return as scanned. */
    public static final String SCAN_TEXT = "scanText";
    /** String extra of the result: the scanned text, as the callers read it. */
    public static final String RESULT = "result";

    /** Text for the next scan started without SCAN_TEXT, e.g. set by a test; used up by that scan. */
    public static volatile String nextScanResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String text = getIntent().getStringExtra(SCAN_TEXT);
        if (text == null) {
            text = nextScanResult;
            nextScanResult = null;
        }
        if (text == null) {
            setResult(RESULT_CANCELED);
        } else {
            Intent data = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString(RESULT, text);
            data.putExtras(bundle);
            setResult(RESULT_OK, data);
        }
        finish();
    }
}
