/*
 * Draws a two-state switch as a rounded track with a white thumb. Taps go through the click
 * listener to toggle, which flips the state, redraws, and then notifies the listener. setState and
 * its two aliases change only the stored state and redraw, without notifying. The default size is
 * 50 by 30 dp. The track is drawn at most twice as wide as it is tall and is aligned to the right
 * edge.
 */
package cn.melsavan.icfw.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * An on/off switch drawn as a rounded track with a round thumb. A tap flips it and tells the
 * listener (open or close); setting the state from code does not call the listener.
 */
public class SlideSwitch extends View {
    private static final int COLOR_ON = Color.parseColor("#4CD964");
    private static final int COLOR_OFF = Color.parseColor("#CCCCCC");

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private boolean isOpen;
    private SlideListener listener;

    public interface SlideListener {
        void open();

        void close();
    }

    public SlideSwitch(Context context) {
        this(context, null);
    }

    public SlideSwitch(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlideSwitch(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Makes the view clickable and routes every tap to toggle().
        setClickable(true);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle();
            }
        });
    }

    public void setSlideListener(SlideListener listener) {
        this.listener = listener;
    }

    /**
     * Sets the state from code; the listener is not called, so callers can reflect saved state
     * without triggering their own handlers.
     */
    public void setState(boolean open) {
        isOpen = open;
        invalidate();
    }

    /** Shows the state without telling the listener. */
    public void setStateView(boolean open) {
        setState(open);
    }

    /** Same as setState: shows the state without telling the listener. */
    public void update(boolean open) {
        setState(open);
    }

    public boolean getState() {
        return isOpen;
    }

    /**
     * The state is flipped before the listener runs, so getState() inside open() or close()
     * already returns the new value.
     */
    private void toggle() {
        isOpen = !isOpen;
        invalidate();
        if (listener != null) {
            if (isOpen) {
                listener.open();
            } else {
                listener.close();
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // Asks for 50 by 30 dp and lets resolveSize honour exact or at-most limits set by the
        // parent.
        int w = resolveSize((int) (50 * density), widthMeasureSpec);
        int h = resolveSize((int) (30 * density), heightMeasureSpec);
        setMeasuredDimension(w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int h = getHeight();
        // Caps the track at twice the height and pushes it to the right edge. With width 150 and
        // height 60, trackW is 120 and left is 30.
        int trackW = Math.min(getWidth(), h * 2);
        float left = getWidth() - trackW;
        float radius = h / 2f;
        paint.setColor(isOpen ? COLOR_ON : COLOR_OFF);
        rect.set(left, 0, left + trackW, h);
        canvas.drawRoundRect(rect, radius, radius, paint);
        paint.setColor(Color.WHITE);
        // The thumb centre sits one radius in from the right end of the track when open, and one
        // radius in from the left end when closed.
        float cx = isOpen ? left + trackW - radius : left + radius;
        // The thumb is 2 px smaller than the track radius, leaving a thin coloured rim around it.
        canvas.drawCircle(cx, radius, radius - 2, paint);
    }
}
