package cn.melsavan.icfw.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ListAdapter;

/**
 * A GridView that shows all its rows (for use inside a ScrollView) unless given an exact height. isOnMeasure tells adapters
 * that the current getView call only measures, so they may skip binding.
 */
public class CustomGridView extends GridView {
    private boolean onMeasure;
    /** The columns asked for (numColumns or setNumColumns): the grid counts its own only when measured. */
    private int requestedColumns;

    public CustomGridView(Context context) {
        super(context);
    }

    public CustomGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setNumColumns(int numColumns) {
        requestedColumns = numColumns;
        super.setNumColumns(numColumns);
    }

    public boolean isOnMeasure() {
        return onMeasure;
    }

    /**
     * Sizes the grid to the height of all its rows (the first item's height per row plus vertical
     * spacing), no more than maxHeight (0 or less: no limit).
     */
    public void setTotalHeightofGridView(int maxHeight) {
        ListAdapter adapter = getAdapter();
        if (adapter == null) {
            return;
        }
        int columns = Math.max(1, requestedColumns > 0 ? requestedColumns : getNumColumns());
        int rows = (adapter.getCount() + columns - 1) / columns;
        int height = 0;
        if (rows > 0) {
            View item = adapter.getView(0, null, this);
            if (item != null) {
                if (item.getLayoutParams() == null) {
                    item.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                }
                item.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                height = item.getMeasuredHeight() * rows + getVerticalSpacing() * (rows - 1);
            }
        }
        if (maxHeight > 0) {
            height = Math.min(height, maxHeight);
        }
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params != null) {
            params.height = height;
            setLayoutParams(params);
        }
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
