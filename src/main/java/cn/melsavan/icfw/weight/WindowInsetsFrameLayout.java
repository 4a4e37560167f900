/*
 * A FrameLayout that gives every child the same window insets, so each child marked
 * fitsSystemWindows can pad itself for the status bar.
 */
package cn.melsavan.icfw.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.widget.FrameLayout;

/**
 * 通过内部孩子的<tt>fitSystemWindows</tt>属性去为状态栏留足空间<br>
 * <p>
 * 注意: 孩子不要设置背景<br>
 * {@link android.R.attr#fitsSystemWindows}
 * </p>
 */
public class WindowInsetsFrameLayout extends FrameLayout {


    public WindowInsetsFrameLayout(Context context) {
        this(context, null);
    }

    public WindowInsetsFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WindowInsetsFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Each constructor chains here, so the listener is always installed; calling
        // setOnHierarchyChangeListener later replaces it.
        setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewRemoved(View parent, View child) {

            }

            @Override
            public void onChildViewAdded(View parent, View child) {
                // Asks for insets again so a newly added child also receives them.
                requestApplyInsets();
            }
        });
    }
    @Override
    public WindowInsets onApplyWindowInsets(WindowInsets insets) {
        // Sends the same insets to each child, whatever an earlier child consumed.
        int childCount = getChildCount();
        for (int index = 0; index < childCount; index++)
            getChildAt(index).dispatchApplyWindowInsets(insets);

        return insets;
    }
}
