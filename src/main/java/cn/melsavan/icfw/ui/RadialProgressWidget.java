/*
 * Draws a circular progress ring with an optional value text in the middle and an optional
 * secondary text below it. Sizes are derived from the smaller side of the view on every draw, so
 * the ring scales with the view. setCurrentValue and setDesplayPercent only store their input.
 * calculateRate, setSecondaryText and setTouchEnabled also refresh the view, so a caller using the
 * plain setters must invalidate the view itself or wait for a later redraw.
 */
package cn.melsavan.icfw.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A ring showing a value from 0 to 100 as an arc, with the value (optionally followed by "%") in
 * the middle and an optional secondary text below it.
 */
public class RadialProgressWidget extends View {
    private static final int MAX_VALUE = 100;
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int currentValue;
    private boolean displayValue = true;
    private boolean showPercentText;
    private String secondaryText;
    private boolean touchEnabled;

    public RadialProgressWidget(Context context) {
        this(context, null);
    }

    public RadialProgressWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        ringPaint.setStyle(Paint.Style.STROKE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(Color.parseColor("#333333"));
    }

    /** Sets the value (clamped to 0-100) that the arc and the middle text show. */
    public void setCurrentValue(int value) {
        // Clamps the value to the range 0 to 100; for example, 150 is stored as 100 and -5 as 0.
        // This setter does not call invalidate().
        currentValue = Math.max(0, Math.min(MAX_VALUE, value));
    }

    public int getCurrentValue() {
        return currentValue;
    }

    /** Moves the arc to the value (clamped to 0-100) and redraws. */
    public void calculateRate(int value) {
        setCurrentValue(value);
        invalidate();
    }

    /** Whether the value is written in the middle. */
    public void setDesplayPercent(boolean display) {
        // Only stores the flag; the change appears at the next redraw.
        displayValue = display;
    }

    /** Whether "%" follows the value. */
    public void setShowPercentText(boolean show) {
        showPercentText = show;
    }

    public void setSecondaryText(String text) {
        secondaryText = text;
        invalidate();
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
        setClickable(enabled);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While touch is disabled this returns false without running the base handling, so touch
        // events go on to the parent.
        return touchEnabled && super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight());
        // A zero-sized view is not drawn, which keeps the radius below from turning negative.
        if (size <= 0) {
            return;
        }
        float stroke = size / 14f;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The radius is pulled in by a full stroke width, and the stroke is centred on that
        // radius, so the ring stays inside the view. For example, size 140 gives a stroke of 10
        // and a radius of 60, so the outer edge reaches 65 of the 70 available.
        float r = size / 2f - stroke;
        oval.set(cx - r, cy - r, cx + r, cy + r);
        ringPaint.setStrokeWidth(stroke);
        ringPaint.setColor(Color.parseColor("#E5E5E5"));
        canvas.drawArc(oval, 0, 360, false, ringPaint);
        ringPaint.setColor(Color.parseColor("#3399FF"));
        // The arc starts at -90 degrees, which is the top of the ring, and sweeps clockwise in
        // proportion to the value; a value of 25 sweeps 90 degrees.
        canvas.drawArc(oval, -90, 360f * currentValue / MAX_VALUE, false, ringPaint);
        if (displayValue) {
            textPaint.setTextSize(size / 4f);
            String text = currentValue + (showPercentText ? "%" : "");
            // Text is drawn on its baseline, so moving the baseline down by a third of the text
            // size roughly centres the digits vertically.
            canvas.drawText(text, cx, cy + textPaint.getTextSize() / 3f, textPaint);
        }
        if (secondaryText != null) {
            textPaint.setTextSize(size / 10f);
            // The secondary text sits a quarter of the size below the centre, at a tenth of the
            // size, so it lies under the value text.
            canvas.drawText(secondaryText, cx, cy + size / 4f, textPaint);
        }
    }
}
