package cn.melsavan.icfw.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A ListView that shows all its items (for use inside a ScrollView) unless given an exact height.
 * isOnMeasure tells adapters that the current getView call only measures. setTotalHeight caps
 * the height that setTotalHeightofListView gives the list from its items.
 */
public class CustomListView extends ListView {
    private boolean onMeasure;
    private int totalHeight;

    public CustomListView(Context context) {
        super(context);
    }

    public CustomListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public boolean isOnMeasure() {
        return onMeasure;
    }

    /** Sets the largest height the list may take, and applies it to the items now shown. */
    public void setTotalHeight(int totalHeight) {
        this.totalHeight = totalHeight;
        setTotalHeightofListView(totalHeight);
    }

    /**
     * Sizes the list to the summed height of its items and dividers, no more than maxHeight
     * (0 or less: no limit).
     */
    public void setTotalHeightofListView(int maxHeight) {
        ListAdapter adapter = getAdapter();
        if (adapter == null) {
            return;
        }
        int widthSpec = MeasureSpec.makeMeasureSpec(Math.max(getWidth(), 0),
                getWidth() > 0 ? MeasureSpec.EXACTLY : MeasureSpec.UNSPECIFIED);
        int height = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View item = adapter.getView(i, null, this);
            if (item == null) {
                continue;
            }
            if (item.getLayoutParams() == null) {
                item.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            item.measure(widthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            height += item.getMeasuredHeight();
        }
        height += getDividerHeight() * Math.max(0, adapter.getCount() - 1);
        if (maxHeight > 0) {
            height = Math.min(height, maxHeight);
        }
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params != null) {
            params.height = height;
            setLayoutParams(params);
        }
    }

    public int getTotalHeight() {
        return totalHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        onMeasure = true;
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        onMeasure = false;
        super.onLayout(changed, l, t, r, b);
    }
}
