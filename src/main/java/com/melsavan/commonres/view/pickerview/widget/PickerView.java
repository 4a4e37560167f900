/*
 * Draws a scrolling wheel of adapter items, vertical or horizontal, and handles touches on it. A
 * drag adds pixels to offset through scrollBy. Each time the offset passes half an item, moveBy
 * steps selectedPosition and the offset rolls back by one item. On release the offset returns to
 * 0, so the wheel snaps to the selected item, and notifySelected tells the listener only when the
 * position differs from the last one reported or set. onDraw lays the items out around the centre
 * from selectedPosition and offset, shrinking and greying them with their distance from it.
 */
package com.melsavan.commonres.view.pickerview.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * A wheel of items: the selected one sits in the middle (in sCenterColor, at the larger text
 * size), visibleItemCount items show in all. Dragging turns the wheel (around, when circulation is
 * on), and it settles on the nearest item; with canTap a tap selects the tapped item.
 *
 * @param <T> the type of the adapter's items
 */
public class PickerView<T> extends View {

    /** Color of the selected item's text, for every PickerView. */
    public static int sCenterColor = Color.BLACK;
    /** Color of the other items' text, for every PickerView. */
    public static int sOutColor = Color.GRAY;

    /**
     * getItemSize gives the count, getItem the value that getSelectedItem returns, and getText the
     * label that is drawn.
     */
    public interface Adapter<T> {
        int getItemSize();

        T getItem(int position);

        CharSequence getText(int position);
    }

    /**
     * Called at draw time for every visible item, so it can change a label without changing the
     * adapter.
     */
    public interface Formatter {
        CharSequence format(PickerView pickerView, int position, CharSequence content);
    }

    public interface OnSelectedListener {
        void onSelected(PickerView pickerView, int position);
    }

    /**
     * Receives the bounds of the middle slot, one item long and the full width or height across.
     */
    public interface CenterDecoration {
        void drawIndicator(PickerView pickerView, Canvas canvas, int left, int top, int right, int bottom);
    }

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Movement from the down point up to this many pixels still counts as a tap, not a drag.
     */
    private final int touchSlop;
    private Adapter<T> adapter;
    private Formatter formatter;
    private CenterDecoration centerDecoration;
    private OnSelectedListener onSelectedListener;
    /**
     * Kept in 0..count-1, or 0 when the adapter is empty, by clamp, or by wrapping on a circular
     * wheel.
     */
    private int selectedPosition;
    private int visibleItemCount = 5;
    private int itemSizePx;
    private float outTextSizePx;
    private float centerTextSizePx;
    private boolean horizontal;
    private boolean circulation;
    private boolean canTap = true;
    private boolean disallowInterceptTouch;

    /**
     * Pixels the wheel is dragged off the selected item; scrollBy keeps it within half an item
     * either way.
     */
    private float offset;
    private float downPos;
    private float lastPos;
    private boolean dragging;

    public PickerView(Context context) {
        this(context, null);
    }

    public PickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // Defaults: items 40 dp long, side text 14 sp and centre text 16 sp.
        itemSizePx = dp(40);
        outTextSizePx = sp(14);
        centerTextSizePx = sp(16);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private float sp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, getResources().getDisplayMetrics());
    }

    public void setAdapter(Adapter<T> adapter) {
        this.adapter = adapter;
        // Clears any drag and clamps the old position into the new range. Position 30 under a
        // 28-item adapter becomes 27, and the listener is not told.
        offset = 0;
        selectedPosition = clamp(selectedPosition);
        requestLayout();
        invalidate();
    }

    public Adapter<T> getAdapter() {
        return adapter;
    }

    public void setHorizontal(boolean horizontal) {
        this.horizontal = horizontal;
        requestLayout();
        invalidate();
    }

    /** Text sizes in sp: of the other items, and of the selected one. */
    public void setTextSize(int outSize, int centerSize) {
        outTextSizePx = sp(outSize);
        centerTextSizePx = sp(centerSize);
        invalidate();
    }

    public void setIsCirculation(boolean circulation) {
        this.circulation = circulation;
        invalidate();
    }

    public void setCanTap(boolean canTap) {
        this.canTap = canTap;
    }

    /** Whether a drag here keeps the parents from taking over the touch. */
    public void setDisallowInterceptTouch(boolean disallowInterceptTouch) {
        this.disallowInterceptTouch = disallowInterceptTouch;
    }

    public void setVisibleItemCount(int visibleItemCount) {
        // At least one item always shows.
        this.visibleItemCount = Math.max(1, visibleItemCount);
        requestLayout();
        invalidate();
    }

    /** The size of one item along the wheel, in dp. */
    public void setItemSize(int itemSizeDp) {
        itemSizePx = dp(itemSizeDp);
        requestLayout();
        invalidate();
    }

    public void setFormatter(Formatter formatter) {
        this.formatter = formatter;
        invalidate();
    }

    public void setCenterDecoration(CenterDecoration centerDecoration) {
        this.centerDecoration = centerDecoration;
        invalidate();
    }

    public void setOnSelectedListener(OnSelectedListener onSelectedListener) {
        this.onSelectedListener = onSelectedListener;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = clamp(position);
        // Records the set position as already reported, so a touch that ends on it does not call
        // the listener.
        notifiedPosition = selectedPosition;
        offset = 0;
        invalidate();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /** The selected item, or null when the adapter is empty. */
    public T getSelectedItem() {
        // Null also when there is no adapter at all.
        if (adapter == null || adapter.getItemSize() == 0) {
            return null;
        }
        return adapter.getItem(selectedPosition);
    }

    private int count() {
        return adapter == null ? 0 : adapter.getItemSize();
    }

    private int clamp(int position) {
        int count = count();
        if (count == 0) {
            return 0;
        }
        return Math.max(0, Math.min(count - 1, position));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The wheel's length is one item times the visible count, so 40 dp × 5 gives 200 dp;
        // across it asks for 80 dp. resolveSize lets the parent's spec override both.
        int wheel = itemSizePx * visibleItemCount;
        int across = dp(80);
        int width = horizontal ? wheel : across;
        int height = horizontal ? across : wheel;
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = count();
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        float center = horizontal ? centerX : centerY;
        // The decoration is drawn before the text, so labels sit on top of it, and it is drawn
        // even when there are no items.
        if (centerDecoration != null) {
            if (horizontal) {
                centerDecoration.drawIndicator(this, canvas, (int) (centerX - itemSizePx / 2f), 0, (int) (centerX + itemSizePx / 2f), getHeight());
            } else {
                centerDecoration.drawIndicator(this, canvas, 0, (int) (centerY - itemSizePx / 2f), getWidth(), (int) (centerY + itemSizePx / 2f));
            }
        }
        if (count == 0) {
            return;
        }
        // One extra item on each side is drawn, so items sliding in during a drag already show; 5
        // visible gives i from -3 to 3.
        int half = visibleItemCount / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int position = selectedPosition + i;
            if (circulation) {
                // Wraps any index into range: -1 with 10 items gives ((-1 % 10) + 10) % 10 = 9.
                position = ((position % count) + count) % count;
            } else if (position < 0 || position >= count) {
                continue;
            }
            float pos = center + i * itemSizePx + offset;
            // The distance is 0 at the centre and 1 at one item away or more. Halfway, the size
            // falls between 16 sp and 14 sp, to 15 sp.
            float distance = Math.min(1f, Math.abs(pos - center) / itemSizePx);
            textPaint.setTextSize(centerTextSizePx + (outTextSizePx - centerTextSizePx) * distance);
            textPaint.setColor(distance < 0.5f ? sCenterColor : sOutColor);
            CharSequence text = adapter.getText(position);
            if (formatter != null) {
                text = formatter.format(this, position, text);
            }
            String s = text == null ? "" : text.toString();
            Paint.FontMetrics fm = textPaint.getFontMetrics();
            // ascent is negative, so this shift puts the middle of the glyphs on pos rather than
            // the baseline.
            float baselineShift = -(fm.ascent + fm.descent) / 2f;
            if (horizontal) {
                canvas.drawText(s, pos, centerY + baselineShift, textPaint);
            } else {
                canvas.drawText(s, centerX, pos + baselineShift, textPaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false while disabled or empty lets the touch go to other views.
        if (!isEnabled() || count() == 0) {
            return false;
        }
        float pos = horizontal ? event.getX() : event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downPos = pos;
                lastPos = pos;
                dragging = false;
                if (getParent() != null) {
                    // Sent on every down, so the flag's current value decides whether parents may
                    // take the gesture over.
                    getParent().requestDisallowInterceptTouchEvent(disallowInterceptTouch);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                // lastPos still holds the down point here, so the first scroll covers the whole
                // move made since the finger went down.
                if (!dragging && Math.abs(pos - downPos) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    scrollBy(pos - lastPos);
                    lastPos = pos;
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!dragging && canTap) {
                    float center = horizontal ? getWidth() / 2f : getHeight() / 2f;
                    // Items lie at center + i × itemSize, so a tap 1.6 items below the centre
                    // rounds to 2 and selects the item two ahead.
                    int steps = Math.round((pos - center) / itemSizePx);
                    moveBy(steps);
                } else {
                    if (Math.abs(offset) > itemSizePx / 2f) {
                        moveBy(offset > 0 ? -1 : 1);
                    }
                }
                // Zeroing the offset snaps the wheel onto the selected item.
                offset = 0;
                invalidate();
                notifySelected();
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancel keeps whatever the drag had selected and reports it like a release.
                offset = 0;
                invalidate();
                notifySelected();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /**
     * Starts at -1, so the first position reached by touch is reported unless setSelectedPosition
     * has set it first.
     */
    private int notifiedPosition = -1;

    private void notifySelected() {
        if (onSelectedListener != null && notifiedPosition != selectedPosition) {
            notifiedPosition = selectedPosition;
            onSelectedListener.onSelected(this, selectedPosition);
        }
    }

    /** Drags the wheel by delta pixels, turning to the next items as it passes them. */
    private void scrollBy(float delta) {
        // A positive delta, a drag down or right, brings earlier items to the centre, hence
        // moveBy(-1). With 40-pixel items, an offset of 25 steps back once and becomes -15.
        offset += delta;
        while (offset > itemSizePx / 2f) {
            if (!moveBy(-1)) {
                // At the end of a non-circular wheel, the offset is held at half an item, so the
                // last item can be pulled only that far.
                offset = Math.min(offset, itemSizePx / 2f);
                break;
            }
            offset -= itemSizePx;
        }
        while (offset < -itemSizePx / 2f) {
            if (!moveBy(1)) {
                offset = Math.max(offset, -itemSizePx / 2f);
                break;
            }
            offset += itemSizePx;
        }
        invalidate();
    }

    /** Moves the selection by steps items; false when the end of a non-circular wheel stops it. */
    private boolean moveBy(int steps) {
        int count = count();
        if (count == 0 || steps == 0) {
            // True for zero steps, so that counts as success; false when there are no items to
            // move through.
            return steps == 0;
        }
        int target = selectedPosition + steps;
        if (circulation) {
            selectedPosition = ((target % count) + count) % count;
            return true;
        }
        int clamped = clamp(target);
        boolean moved = clamped != selectedPosition;
        selectedPosition = clamped;
        // True only when the full move was made. From position 8 of 10, moveBy(3) stops at 9 and
        // returns false.
        return moved && clamped == target;
    }
}
