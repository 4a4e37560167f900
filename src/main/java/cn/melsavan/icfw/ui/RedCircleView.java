/*
 * A round red badge with small white centred text, set up entirely in the constructor, with a
 * minimum size of 18 dp.
 */
package cn.melsavan.icfw.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * A white count on a red round background, for unread numbers.
 */
public class RedCircleView extends TextView {

    public RedCircleView(Context context) {
        this(context, null);
    }

    public RedCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        GradientDrawable background = new GradientDrawable();
        background.setShape(GradientDrawable.OVAL);
        background.setColor(Color.parseColor("#F30008"));
        setBackground(background);
        setTextColor(Color.WHITE);
        setTextSize(11);
        setGravity(Gravity.CENTER);
        // Width and height share the same 18 dp minimum, so short text gives a circle. Text wider
        // than that stretches the oval background.
        int min = (int) (18 * context.getResources().getDisplayMetrics().density);
        setMinWidth(min);
        setMinHeight(min);
    }
}
