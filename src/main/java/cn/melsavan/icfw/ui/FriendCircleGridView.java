package cn.melsavan.icfw.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * A GridView that shows all its rows (for use inside a ScrollView). isOnMeasure tells adapters
 * that the current getView call only measures, so they may skip binding.
 */
public class FriendCircleGridView extends GridView {
    private boolean onMeasure;

    public FriendCircleGridView(Context context) {
        super(context);
    }

    public FriendCircleGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FriendCircleGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public boolean isOnMeasure() {
        return onMeasure;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        onMeasure = true;
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        onMeasure = false;
        super.onLayout(changed, l, t, r, b);
    }
}
