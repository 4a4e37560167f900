package cn.melsavan.icfw.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * A small popup shown above a view (below it when there is no room above), holding the bubble
 * view the caller sets. A tag can be kept on it, e.g. the position it was opened for.
 */
public class BubblePopupWindow extends PopupWindow {
    private Object tag;

    public BubblePopupWindow(Context context) {
        super(context);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void setBubbleView(View view) {
        setContentView(view);
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public Object getTag() {
        return tag;
    }

    public void show(View anchor) {
        View content = getContentView();
        if (content == null) {
            return;
        }
        content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        int x = (anchor.getWidth() - content.getMeasuredWidth()) / 2;
        if (location[1] >= content.getMeasuredHeight()) {
            showAsDropDown(anchor, x, -anchor.getHeight() - content.getMeasuredHeight());
        } else {
            showAsDropDown(anchor, x, 0);
        }
    }
}
