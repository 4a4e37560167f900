/*
 * Keeps one current index, and on every change rebuilds all child rows from the adapter:
 * visibleItems rows, with the current item in the middle row and the adapter's empty item for rows
 * outside the data. onTouchEvent turns a drag into whole-row steps from the item current at
 * ACTION_DOWN, or a tap into an offset from the centre row. Both go through setCurrentItem, which
 * clamps the index and notifies listeners. dispatchDraw marks the middle row.
 */
package cn.melsavan.icfw.ui.wheel.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import cn.melsavan.icfw.ui.wheel.widget.adapters.WheelViewAdapter;

/**
 * A vertical wheel: shows visibleItems rows of the adapter centred on the current item. Dragging
 * up or down by a row height, or tapping a row above or below the centre, moves the current item
 * and tells the changing listeners.
 */
public class WheelView extends LinearLayout {
    private WheelViewAdapter viewAdapter;
    private int currentItem;
    private int visibleItems = 5;
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
    private final Paint linePaint = new Paint();
    private int centerColor = 0;
    /**
     * Gesture state: the y and current item at ACTION_DOWN, and whether the drag has yet passed a
     * full row.
     */
    private float downY;
    private int downItem;
    private boolean dragged;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setWillNotDraw(false);
        linePaint.setColor(Color.parseColor("#DDDDDD"));
    }

    public void setViewAdapter(WheelViewAdapter adapter) {
        this.viewAdapter = adapter;
        // Pulls the current index into the new adapter's range without notifying listeners; an
        // empty adapter gives 0.
        if (currentItem >= getItemsCount()) {
            currentItem = Math.max(0, getItemsCount() - 1);
        }
        rebuildItems();
    }

    public WheelViewAdapter getViewAdapter() {
        return viewAdapter;
    }

    public void setVisibleItems(int count) {
        visibleItems = Math.max(1, count);
        rebuildItems();
    }

    public int getVisibleItems() {
        return visibleItems;
    }

    /** Colors of the top shadow, the centre band and the bottom shadow; the centre band is drawn. */
    public void setShadowColor(int start, int middle, int end) {
        // ORing in 0x22000000 sets those alpha bits, so a fully transparent middle still draws
        // faintly, and the result is never 0, which turns the band on.
        centerColor = middle | 0x22000000;
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        int count = getItemsCount();
        // With no items there is nothing to clamp to, so the call does nothing, not even a
        // rebuild.
        if (count == 0) {
            return;
        }
        index = Math.max(0, Math.min(count - 1, index));
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            rebuildItems();
            for (OnWheelChangedListener listener : changingListeners) {
                listener.onChanged(this, old, currentItem);
            }
        } else {
            rebuildItems();
        }
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void removeChangingListener(OnWheelChangedListener listener) {
        changingListeners.remove(listener);
    }

    private int getItemsCount() {
        return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
    }

    private void rebuildItems() {
        removeAllViews();
        if (viewAdapter == null) {
            return;
        }
        int half = visibleItems / 2;
        // Example: 5 visible rows with current item 0 ask for indices -2 to 2; the two negative
        // ones get empty items, and index 0 lands in child 2, the middle.
        for (int i = currentItem - half; i < currentItem - half + visibleItems; i++) {
            View item = null;
            if (i >= 0 && i < getItemsCount()) {
                item = viewAdapter.getItem(i, null, this);
            }
            if (item == null) {
                item = viewAdapter.getEmptyItem(null, this);
            }
            if (item != null) {
                item.setAlpha(i == currentItem ? 1f : 0.5f);
                addView(item, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
        }
    }

    private int itemHeight() {
        // At least 1, so the divisions in onTouchEvent never divide by zero; before the first
        // layout the children still have height 0.
        return getChildCount() > 0 ? Math.max(1, getChildAt(0).getHeight()) : Math.max(1, getHeight());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || viewAdapter == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                downItem = currentItem;
                dragged = false;
                // Keeps a scrolling parent from taking over the gesture once it starts here.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                // Moving the finger up raises the index, and the division truncates toward zero:
                // with row height 40, down at 200 and now at 110, 90 / 40 gives 2 steps.
                int steps = (int) ((downY - event.getY()) / itemHeight());
                if (steps != 0) {
                    dragged = true;
                }
                setCurrentItem(downItem + steps);
                return true;
            case MotionEvent.ACTION_UP:
                if (!dragged) {
                    // Maps the tapped row to an offset from the centre: with 5 rows of height 40,
                    // y = 170 is row 4, which moves the index by 4 - 2 = 2.
                    int row = (int) (event.getY() / itemHeight());
                    setCurrentItem(currentItem + row - visibleItems / 2);
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        int center = visibleItems / 2;
        // Child visibleItems / 2 is the current item's row after a rebuild; the band and lines are
        // drawn before super.dispatchDraw, so the rows paint over them.
        if (getChildCount() > center) {
            View middle = getChildAt(center);
            if (centerColor != 0) {
                Paint band = new Paint();
                band.setColor(centerColor);
                canvas.drawRect(0, middle.getTop(), getWidth(), middle.getBottom(), band);
            }
            canvas.drawLine(0, middle.getTop(), getWidth(), middle.getTop(), linePaint);
            canvas.drawLine(0, middle.getBottom(), getWidth(), middle.getBottom(), linePaint);
        }
        super.dispatchDraw(canvas);
    }
}
