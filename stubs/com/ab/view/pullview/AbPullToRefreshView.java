// Stand-in for AbAndroid's AbPullToRefreshView: a vertical layout whose content can be pulled down to refresh or up to load more.
package com.ab.view.pullview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * Pulling down while the content is at its top shows the header; released far enough, the header
 * keeps showing and OnHeaderRefreshListener is told, until onHeaderRefreshFinish. Pulling up at the
 * bottom does the same with the footer and OnFooterLoadListener.
 */
public class AbPullToRefreshView extends LinearLayout {
    private static final int PULL_NONE = 0;
    private static final int PULL_DOWN = 1;
    private static final int PULL_UP = 2;

    private final AbListViewHeader headerView;
    private final AbListViewFooter footerView;
    private final int touchSlop;
    private final int readyHeight;

    private OnHeaderRefreshListener onHeaderRefreshListener;
    private OnFooterLoadListener onFooterLoadListener;
    private float downY;
    private int pullMode = PULL_NONE;
    private boolean busy;

    public AbPullToRefreshView(Context context) {
        this(context, null);
    }

    public AbPullToRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        readyHeight = (int) (50 * getResources().getDisplayMetrics().density);
        headerView = new AbListViewHeader(context);
        addView(headerView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        footerView = new AbListViewFooter(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        addView(footerView, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
    }

    public AbListViewHeader getHeaderView() {
        return headerView;
    }

    public AbListViewFooter getFooterView() {
        return footerView;
    }

    public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
        onHeaderRefreshListener = listener;
    }

    public void setOnFooterLoadListener(OnFooterLoadListener listener) {
        onFooterLoadListener = listener;
    }

    /** Hides the header once the refresh is done. */
    public void onHeaderRefreshFinish() {
        headerView.setState(AbListViewHeader.STATE_NORMAL);
        setHeight(headerView, 0);
        busy = false;
    }

    /** Hides the footer once loading is done. */
    public void onFooterLoadFinish() {
        footerView.setState(AbListViewFooter.STATE_NORMAL);
        setHeight(footerView, 0);
        busy = false;
    }

    private View contentView() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != headerView && child != footerView) {
                return child;
            }
        }
        return null;
    }

    private static void setHeight(View view, int height) {
        LayoutParams params = (LayoutParams) view.getLayoutParams();
        params.height = height;
        view.setLayoutParams(params);
    }

    /** Which pull a vertical move of dy starts, if any. */
    private int pullFor(float dy) {
        if (busy) {
            return PULL_NONE;
        }
        View content = contentView();
        // A pull starts only when its listener is set, because this stub has no switch for it;
        // AbAndroid's view also has setPullRefreshEnable and setLoadMoreEnable to turn pulling
        // off.
        if (dy > touchSlop && onHeaderRefreshListener != null
                && (content == null || !content.canScrollVertically(-1))) {
            return PULL_DOWN;
        }
        if (dy < -touchSlop && onFooterLoadListener != null
                && (content == null || !content.canScrollVertically(1))) {
            return PULL_UP;
        }
        return PULL_NONE;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getRawY();
                pullMode = PULL_NONE;
                return false;
            case MotionEvent.ACTION_MOVE:
                pullMode = pullFor(ev.getRawY() - downY);
                return pullMode != PULL_NONE;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float dy = ev.getRawY() - downY;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getRawY();
                pullMode = PULL_NONE;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (pullMode == PULL_NONE) {
                    pullMode = pullFor(dy);
                }
                if (pullMode == PULL_DOWN) {
                    int height = (int) Math.max(0, dy / 2);
                    setHeight(headerView, height);
                    headerView.setState(height >= readyHeight ? AbListViewHeader.STATE_READY
                            : AbListViewHeader.STATE_NORMAL);
                } else if (pullMode == PULL_UP) {
                    int height = (int) Math.max(0, -dy / 2);
                    setHeight(footerView, height);
                    footerView.setState(height >= readyHeight ? AbListViewFooter.STATE_READY
                            : AbListViewFooter.STATE_NORMAL);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pullMode == PULL_DOWN) {
                    if (headerView.getState() == AbListViewHeader.STATE_READY) {
                        busy = true;
                        setHeight(headerView, readyHeight);
                        headerView.setState(AbListViewHeader.STATE_REFRESHING);
                        onHeaderRefreshListener.onHeaderRefresh(this);
                    } else {
                        setHeight(headerView, 0);
                    }
                } else if (pullMode == PULL_UP) {
                    if (footerView.getState() == AbListViewFooter.STATE_READY) {
                        busy = true;
                        setHeight(footerView, readyHeight);
                        footerView.setState(AbListViewFooter.STATE_LOADING);
                        onFooterLoadListener.onFooterLoad(this);
                    } else {
                        setHeight(footerView, 0);
                    }
                }
                pullMode = PULL_NONE;
                return true;
            default:
                return true;
        }
    }

    public interface OnHeaderRefreshListener {
        void onHeaderRefresh(AbPullToRefreshView view);
    }

    public interface OnFooterLoadListener {
        void onFooterLoad(AbPullToRefreshView view);
    }
}
