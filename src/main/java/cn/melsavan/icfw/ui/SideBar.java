/*
 * A vertical alphabet index for fast scrolling. Drawing splits the height into one equal band per
 * letter. Touch handling maps the finger's y position to the same bands. The listener and the
 * optional dialog TextView are updated only when the touched band changes. Lifting or cancelling
 * the touch clears the highlight and hides the dialog.
 */
package cn.melsavan.icfw.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * A vertical index of the letters A-Z and #. Touching a letter tells the listener and shows the
 * letter in the dialog text view set by setTextView.
 */
public class SideBar extends View {
    public static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnTouchingLetterChangedListener listener;
    private TextView textDialog;
    /**
     * Index of the highlighted letter; -1 means none. It also stops repeat callbacks while the
     * finger stays on one letter.
     */
    private int choose = -1;

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }

    public SideBar(Context context) {
        super(context);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SideBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    public void setTextView(TextView textDialog) {
        this.textDialog = textDialog;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();
        int width = getWidth();
        if (height == 0) {
            return;
        }
        // One band per letter, 27 in all; each letter's baseline is drawn at the bottom of its
        // band.
        float singleHeight = (float) height / LETTERS.length;
        // The text is 80% of the band height, capped at 14 dp, so letters shrink on short bars but
        // do not grow on tall ones.
        paint.setTextSize(Math.min(singleHeight * 0.8f, 14 * getResources().getDisplayMetrics().density));
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == choose ? Color.parseColor("#3399FF") : Color.parseColor("#666666"));
            float x = width / 2f - paint.measureText(LETTERS[i]) / 2f;
            float y = singleHeight * i + singleHeight;
            canvas.drawText(LETTERS[i], x, y, paint);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int action = event.getAction();
        int height = getHeight();
        // Maps the touch y to a band. With a height of 540 each band is 20 px, so y = 45 gives
        // index 2, which is "C". Touches beyond the bottom give an index of 27 or more and are
        // ignored below.
        int index = height > 0 ? (int) (event.getY() / height * LETTERS.length) : -1;
        // Ending the touch always clears the highlight and hides the dialog, whatever the index.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            choose = -1;
            if (textDialog != null) {
                textDialog.setVisibility(View.INVISIBLE);
            }
            invalidate();
            return true;
        }
        // The listener is called only when the finger enters a new valid band, so dragging within
        // one letter reports it once.
        if (index != choose && index >= 0 && index < LETTERS.length) {
            choose = index;
            if (listener != null) {
                listener.onTouchingLetterChanged(LETTERS[index]);
            }
            if (textDialog != null) {
                textDialog.setText(LETTERS[index]);
                textDialog.setVisibility(View.VISIBLE);
            }
            invalidate();
        }
        // Every touch event is consumed, so the parent does not also scroll while the finger is on
        // the bar.
        return true;
    }
}
