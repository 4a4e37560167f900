/*
 * Lays the nine points out as a square grid centred in the view, collects a point when the finger
 * touches inside its circle, and draws the circles, the path between chosen points and a trailing
 * line to the finger. A touch-down starts a new pattern, moves add points not yet chosen, and
 * lifting checks the pattern and resets. A cancel discards the pattern without telling the
 * listener. The height equals the width unless the height is given exactly.
 */
package cn.melsavan.icfw.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A 3 x 3 gesture lock. The drawn pattern is the string of the touched point indexes (0-8, row by
 * row). When the finger lifts the listener gets the pattern and whether it succeeded: with a key
 * set, success means the pattern equals the key; with no key (setting a new one), success means
 * at least limitNum points were drawn.
 */
public class GestureLockView extends View {
    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<Integer> selected = new ArrayList<Integer>();
    private final float[] centerX = new float[9];
    private final float[] centerY = new float[9];
    private float radius;
    private float touchX;
    private float touchY;
    private boolean drawing;
    /**
     * An empty key means no key is set, and setKey turns null into empty as well.
     */
    private String key = "";
    /**
     * The minimum number of points for a new pattern; each index is a single digit, so the
     * pattern's length equals its point count.
     */
    private int limitNum = 4;
    private OnGestureFinishListener listener;

    public interface OnGestureFinishListener {
        void OnGestureFinish(boolean success, String key);
    }

    public GestureLockView(Context context) {
        this(context, null);
    }

    public GestureLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        circlePaint.setStyle(Paint.Style.STROKE);
        circlePaint.setStrokeWidth(3);
        linePaint.setStrokeWidth(6);
        linePaint.setColor(Color.parseColor("#3399FF"));
    }

    public void setKey(String key) {
        this.key = key == null ? "" : key;
    }

    public void setLimitNum(int limitNum) {
        this.limitNum = limitNum;
    }

    public void setOnGestureFinishListener(OnGestureFinishListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
                ? MeasureSpec.getSize(heightMeasureSpec) : width;
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Cells come from the shorter side so the grid stays square. In a 300x400 view the cell is
        // 100, left 0, top 50 and radius 25, which puts point 4 at (150, 200).
        float cell = Math.min(w, h) / 3f;
        float left = (w - cell * 3) / 2f;
        float top = (h - cell * 3) / 2f;
        radius = cell / 4f;
        for (int i = 0; i < 9; i++) {
            centerX[i] = left + cell * (i % 3) + cell / 2f;
            centerY[i] = top + cell * (i / 3) + cell / 2f;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int i = 0; i < 9; i++) {
            circlePaint.setColor(selected.contains(i) ? Color.parseColor("#3399FF") : Color.parseColor("#CCCCCC"));
            canvas.drawCircle(centerX[i], centerY[i], radius, circlePaint);
        }
        // Segments join consecutive chosen points, so the lines follow the order of drawing, not
        // grid order.
        for (int i = 1; i < selected.size(); i++) {
            int a = selected.get(i - 1);
            int b = selected.get(i);
            canvas.drawLine(centerX[a], centerY[a], centerX[b], centerY[b], linePaint);
        }
        // The trailing line follows the finger only while a gesture is in progress and at least
        // one point is chosen.
        if (drawing && !selected.isEmpty()) {
            int last = selected.get(selected.size() - 1);
            canvas.drawLine(centerX[last], centerY[last], touchX, touchY, linePaint);
        }
    }

    private int pointAt(float x, float y) {
        for (int i = 0; i < 9; i++) {
            float dx = x - centerX[i];
            float dy = y - centerY[i];
            // A point is hit only inside its drawn circle, found by comparing squared distances.
            // Touches between circles pick nothing, and a point the finger skips over is not
            // added.
            if (dx * dx + dy * dy <= radius * radius) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        touchX = event.getX();
        touchY = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                selected.clear();
                drawing = true;
                addPoint();
                break;
            case MotionEvent.ACTION_MOVE:
                addPoint();
                break;
            case MotionEvent.ACTION_UP:
                drawing = false;
                finishGesture();
                break;
            case MotionEvent.ACTION_CANCEL:
                drawing = false;
                selected.clear();
                break;
            default:
                break;
        }
        invalidate();
        return true;
    }

    private void addPoint() {
        int index = pointAt(touchX, touchY);
        // Each point can be chosen once per gesture, and passing back over it adds nothing.
        if (index >= 0 && !selected.contains(index)) {
            selected.add(index);
        }
    }

    private void finishGesture() {
        // A lift with no point chosen ends quietly, without calling the listener.
        if (selected.isEmpty()) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        for (int index : selected) {
            sb.append(index);
        }
        String pattern = sb.toString();
        boolean success;
        // With no key and limitNum 4, "0124" succeeds and "012" fails. With key "0124" only that
        // exact order succeeds, so "4210" fails.
        if (TextUtils.isEmpty(key)) {
            success = pattern.length() >= limitNum;
        } else {
            success = key.equals(pattern);
        }
        // The selection is cleared before the callback, so the drawn pattern disappears on the
        // invalidate that follows. The listener gets the pattern even when it fails.
        selected.clear();
        if (listener != null) {
            listener.OnGestureFinish(success, pattern);
        }
    }
}
