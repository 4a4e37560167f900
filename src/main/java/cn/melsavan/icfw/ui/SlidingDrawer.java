/*
 * A FrameLayout that shows or hides its content when tapped or when told to from code. open()
 * makes every child visible. close() hides every child except the first one, which stays visible.
 * Both methods set the flag and notify their listener on every call, even when the drawer is
 * already in that state.
 */
package cn.melsavan.icfw.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A drawer whose content is shown or hidden: a tap on the drawer toggles it, open and close can be
 * called from code, and the open and close listeners are told.
 */
public class SlidingDrawer extends FrameLayout {
    private boolean opened;
    private OnDrawerOpenListener openListener;
    private OnDrawerCloseListener closeListener;

    public interface OnDrawerOpenListener {
        void onDrawerOpened();
    }

    public interface OnDrawerCloseListener {
        void onDrawerClosed();
    }

    public SlidingDrawer(Context context) {
        this(context, null);
    }

    public SlidingDrawer(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only taps on the drawer itself reach this listener; a clickable child takes its own
        // taps.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle();
            }
        });
    }

    public void setOnDrawerOpenListener(OnDrawerOpenListener listener) {
        openListener = listener;
    }

    public void setOnDrawerCloseListener(OnDrawerCloseListener listener) {
        closeListener = listener;
    }

    public boolean isOpened() {
        return opened;
    }

    public void toggle() {
        if (opened) {
            close();
        } else {
            open();
        }
    }

    public void open() {
        opened = true;
        // Opening makes every child visible, including the first one.
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(View.VISIBLE);
        }
        if (openListener != null) {
            openListener.onDrawerOpened();
        }
    }

    public void close() {
        opened = false;
        // The loop starts at 1, so the first child stays visible when the drawer is closed.
        for (int i = 1; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(View.GONE);
        }
        if (closeListener != null) {
            closeListener.onDrawerClosed();
        }
    }
}
