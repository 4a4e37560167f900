package cn.melsavan.icfw.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * Counts down 60 seconds on a "send code" button: it is disabled and shows the seconds left,
 * then gets its text, color and enabled state back.
 */
public class MyCountTimer extends CountDownTimer {
    private static final long TIME = 60 * 1000;
    private final TextView btn;
    private final int endColor;
    private final int countingColor;
    private final CharSequence originalText;

    public MyCountTimer(TextView btn, int endColor, int countingColor) {
        super(TIME, 1000);
        this.btn = btn;
        this.endColor = endColor;
        this.countingColor = countingColor;
        this.originalText = btn.getText();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        btn.setEnabled(false);
        btn.setTextColor(countingColor);
        btn.setText(millisUntilFinished / 1000 + "s");
    }

    @Override
    public void onFinish() {
        btn.setEnabled(true);
        btn.setTextColor(endColor);
        btn.setText(originalText);
    }
}
