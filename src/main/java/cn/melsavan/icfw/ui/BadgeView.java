/*
 * Draws a count label in white 11sp text on a red rounded rectangle and fixes it over a target
 * view. setTargetView first detaches the badge from any parent. If the target's parent is a
 * FrameLayout, the badge is simply added there. Otherwise the target is swapped, in place, for a
 * new FrameLayout that takes over the target's layout params and holds the target and then the
 * badge. Its default FrameLayout params put it at the top right, and setBadgeGravity can change
 * that.
 */
package cn.melsavan.icfw.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A small count label placed over a corner of a target view. setTargetView wraps the target in a
 * FrameLayout (in the target's place) and adds the badge on top of it.
 */
public class BadgeView extends TextView {

    public BadgeView(Context context) {
        this(context, null);
    }

    public BadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Keeps any params already present; otherwise the default puts the badge at the top right
        // inside a FrameLayout parent.
        if (getLayoutParams() == null) {
            setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.RIGHT | Gravity.TOP));
        }
        setTextColor(Color.WHITE);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        setGravity(Gravity.CENTER);
        // dip2px rounds to the nearest pixel: 5dp at density 1.5 is 7.5, plus 0.5 gives 8.0, which
        // casts to 8px.
        int pad = dip2px(5);
        setPadding(pad, 0, pad, 0);
        setBackground(9, Color.parseColor("#d3321b"));
    }

    /** A rounded rectangle background of the given corner radius (dp) and color. */
    public void setBackground(int dipRadius, int badgeColor) {
        float r = dip2px(dipRadius);
        float[] radii = {r, r, r, r, r, r, r, r};
        ShapeDrawable drawable = new ShapeDrawable(new RoundRectShape(radii, null, null));
        drawable.getPaint().setColor(badgeColor);
        setBackgroundDrawable(drawable);
    }

    /** Shows the count; 0 or less hides the badge. */
    public void setBadgeCount(int count) {
        setText(String.valueOf(count));
        setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Returns null rather than 0 when the text is not a whole number, for example before any count
     * has been set and the text is empty.
     */
    public Integer getBadgeCount() {
        try {
            return Integer.parseInt(getText().toString());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public void setBadgeGravity(int gravity) {
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params instanceof FrameLayout.LayoutParams) {
            ((FrameLayout.LayoutParams) params).gravity = gravity;
        } else {
            // Without FrameLayout params, fresh WRAP_CONTENT params replace the old ones, so any
            // other values in them are dropped.
            params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, gravity);
        }
        setLayoutParams(params);
    }

    public void setTargetView(View target) {
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        if (target == null) {
            return;
        }
        ViewParent parent = target.getParent();
        if (parent instanceof FrameLayout) {
            ((FrameLayout) parent).addView(this);
        } else if (parent instanceof ViewGroup) {
            ViewGroup parentContainer = (ViewGroup) parent;
            // The target's index and params are saved before it is removed, so the container takes
            // the target's exact slot and size in the parent.
            int index = parentContainer.indexOfChild(target);
            ViewGroup.LayoutParams targetParams = target.getLayoutParams();
            parentContainer.removeView(target);
            FrameLayout container = new FrameLayout(getContext());
            container.setLayoutParams(targetParams);
            // Inside the container the target fills the whole space, and the badge is added after
            // it so that it draws on top.
            target.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            container.addView(target);
            container.addView(this);
            parentContainer.addView(container, index);
        }
    }

    private int dip2px(float dip) {
        return (int) (dip * getContext().getResources().getDisplayMetrics().density + 0.5f);
    }
}
