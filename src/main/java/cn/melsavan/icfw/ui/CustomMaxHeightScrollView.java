/*
 * Caps the ScrollView's measured height by turning the incoming height spec into AT_MOST maxHeight
 * whenever maxHeight is positive, so shorter content keeps its own height.
 */
package cn.melsavan.icfw.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A ScrollView that grows with its content up to the height set by setMaxHeight (px, 0: no limit).
 */
public class CustomMaxHeightScrollView extends ScrollView {
    private int maxHeight;

    public CustomMaxHeightScrollView(Context context) {
        super(context);
    }

    public CustomMaxHeightScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomMaxHeightScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
        // requestLayout makes the new cap apply on the next measure pass.
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (maxHeight > 0) {
            // This also replaces an EXACTLY spec, so even a fixed layout height acts only as a
            // cap.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
