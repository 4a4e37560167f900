package view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The layouts of this package name the circle image view here; it is the one of cn.melsavan.icfw.ui.
 */
public class CircleImageView extends cn.melsavan.icfw.ui.CircleImageView {

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
