/*
 * Measures itself as a square and draws three layers in onDraw: a grey full ring, a red arc for
 * the progress share starting at the top, and the percentage text in the center. Ring thickness
 * and text size scale with the smaller side, so the look stays the same at any size.
 */
package cn.melsavan.icfw.dialog;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * A determinate progress bar drawn as a ring that fills clockwise, with the percentage in the middle.
 */
public class RoundProgressBarWidthNumber extends ProgressBar {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    public RoundProgressBarWidthNumber(Context context) {
        this(context, null);
    }

    public RoundProgressBarWidthNumber(Context context, AttributeSet attrs) {
        // The horizontal style gives the bar a determinate range, with the max and progress that
        // onDraw reads.
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        setIndeterminate(false);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // resolveSize uses these 60 dp when the parent leaves the size free, and the smaller value
        // under an at-most limit; at density 3.0 this is 180 px.
        int defaultSize = (int) (60 * getResources().getDisplayMetrics().density);
        int w = resolveSize(defaultSize, widthMeasureSpec);
        int h = resolveSize(defaultSize, heightMeasureSpec);
        // Taking the smaller side keeps the view square; for example, 200 by 120 becomes 120 by
        // 120.
        int size = Math.min(w, h);
        setMeasuredDimension(size, size);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight());
        if (size <= 0) {
            return;
        }
        // The stroke is a twelfth of the side, and the radius is shrunk by a full stroke so the
        // half of the line outside the circle stays within bounds. For example, a 120 px side
        // gives a stroke of 10 and a radius of 50.
        float stroke = size / 12f;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float r = size / 2f - stroke;
        oval.set(cx - r, cy - r, cx + r, cy + r);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(Color.parseColor("#DDDDDD"));
        canvas.drawArc(oval, 0, 360, false, paint);
        // A max of at least 1 avoids dividing by zero, and progress above max is capped at a full
        // circle. For example, 30 of 40 gives 0.75 and a 270 degree arc.
        int max = Math.max(1, getMax());
        float fraction = Math.min(1f, (float) getProgress() / max);
        paint.setColor(Color.parseColor("#F30008"));
        // A start angle of -90 is twelve o'clock, and a positive sweep runs clockwise on the
        // canvas.
        canvas.drawArc(oval, -90, 360 * fraction, false, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(size / 4f);
        paint.setColor(Color.parseColor("#333333"));
        // The percentage is truncated, so 0.999 shows as 99%. Adding a third of the text size
        // lowers the baseline so the digits sit about centered.
        canvas.drawText((int) (fraction * 100) + "%", cx, cy + paint.getTextSize() / 3f, paint);
    }
}
