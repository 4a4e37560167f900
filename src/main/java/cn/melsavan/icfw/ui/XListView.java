/*
 * Adds a pull-down header and a load-more footer to a ListView; both are built in code and added
 * as extra wrapped rows in the constructor. onTouchEvent reads each gesture before the list does.
 * While the first row is visible, a downward pull shows the header and its hint, and lifting past
 * the threshold sets refreshing and calls onRefresh. The refreshing and loadingMore flags block
 * repeat calls until stopRefresh or stopLoadMore clears them.
 */
package cn.melsavan.icfw.ui;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A ListView with pull-to-refresh and load-more. Pulling down from the top past a threshold and
 * letting go calls onRefresh (until stopRefresh); tapping the footer, or reaching it, calls
 * onLoadMore (until stopLoadMore). The header shows the last refresh time set by setRefreshTime.
 */
public class XListView extends ListView {
    /**
     * Pull distance in dp that arms a refresh; it is compared in pixels through dp().
     */
    private static final float PULL_THRESHOLD_DP = 60;

    private final LinearLayout headerView;
    private final TextView headerHint;
    private final TextView headerTime;
    private final TextView footerView;
    private IXListViewListener listener;
    private boolean pullRefreshEnable = true;
    private boolean pullLoadEnable;
    private boolean refreshing;
    private boolean loadingMore;
    /**
     * Raw y of the current gesture's ACTION_DOWN, or -1 when no down has been recorded since the
     * last up or cancel.
     */
    private float downY = -1;

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    public XListView(Context context) {
        this(context, null);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int pad = dp(10);
        headerView = new LinearLayout(context);
        headerView.setOrientation(LinearLayout.VERTICAL);
        headerView.setGravity(Gravity.CENTER);
        headerHint = new TextView(context);
        headerHint.setTextColor(Color.GRAY);
        headerTime = new TextView(context);
        headerTime.setTextColor(Color.GRAY);
        headerTime.setTextSize(12);
        headerView.addView(headerHint);
        headerView.addView(headerTime);
        headerView.setPadding(0, pad, 0, pad);
        headerView.setVisibility(GONE);
        // Passing false makes the wrapper row unselectable; the inner header, not the row, is what
        // gets shown and hidden.
        addHeaderView(wrap(headerView), null, false);
        footerView = new TextView(context);
        footerView.setGravity(Gravity.CENTER);
        footerView.setTextColor(Color.GRAY);
        footerView.setPadding(0, pad, 0, pad);
        footerView.setText("查看更多");
        footerView.setVisibility(GONE);
        footerView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        addFooterView(wrap(footerView), null, false);
    }

    private LinearLayout wrap(View view) {
        LinearLayout box = new LinearLayout(getContext());
        box.addView(view, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return box;
    }

    public void setXListViewListener(IXListViewListener listener) {
        this.listener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnable = enable;
        // Only hides the header; a refresh already running stays flagged until stopRefresh.
        if (!enable) {
            headerView.setVisibility(GONE);
        }
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
        footerView.setVisibility(enable ? VISIBLE : GONE);
    }

    public void setRefreshTime(String time) {
        // A null or empty time clears the time line instead of showing the label alone.
        headerTime.setText(TextUtils.isEmpty(time) ? "" : "最后更新: " + time);
    }

    public void stopRefresh() {
        refreshing = false;
        headerView.setVisibility(GONE);
    }

    public void stopLoadMore() {
        loadingMore = false;
        footerView.setText("查看更多");
    }

    private void startLoadMore() {
        // Returns early when the footer is disabled or a load is running, so repeated taps or
        // lifts call onLoadMore only once until stopLoadMore.
        if (!pullLoadEnable || loadingMore) {
            return;
        }
        loadingMore = true;
        footerView.setText("正在加载...");
        if (listener != null) {
            listener.onLoadMore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // If no down was recorded, this move becomes the start point, so the pull is
                // measured from here.
                if (downY < 0) {
                    downY = ev.getRawY();
                }
                if (pullRefreshEnable && !refreshing && getFirstVisiblePosition() == 0) {
                    float pulled = ev.getRawY() - downY;
                    if (pulled > 0) {
                        headerView.setVisibility(VISIBLE);
                        // Example at density 2, where the threshold is 120 px: a pull of 100 px
                        // shows the pull hint, and 130 px shows the release hint.
                        headerHint.setText(pulled > dp(PULL_THRESHOLD_DP) ? "松开刷新数据" : "下拉刷新");
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The pull is read before downY is reset; with no recorded down it counts as zero,
                // so neither a refresh nor a load-more fires.
                float pulled = downY < 0 ? 0 : ev.getRawY() - downY;
                downY = -1;
                if (pullRefreshEnable && !refreshing && getFirstVisiblePosition() == 0) {
                    // Only a real lift starts a refresh; a cancel or a short pull falls to the
                    // else branch and hides the header.
                    if (pulled > dp(PULL_THRESHOLD_DP) && ev.getAction() == MotionEvent.ACTION_UP) {
                        refreshing = true;
                        headerHint.setText("正在加载...");
                        if (listener != null) {
                            listener.onRefresh();
                        }
                    } else {
                        headerView.setVisibility(GONE);
                    }
                }
                // getAdapter counts the header and footer rows too, so this asks whether the
                // footer row is on screen when an upward swipe (negative pull) ends.
                if (ev.getAction() == MotionEvent.ACTION_UP && getAdapter() != null
                        && getLastVisiblePosition() == getAdapter().getCount() - 1 && pulled < 0) {
                    startLoadMore();
                }
                break;
            default:
                break;
        }
        // The list still gets every event, so normal scrolling and clicks go on while the header
        // is shown.
        return super.onTouchEvent(ev);
    }

    private int dp(float dp) {
        // Rounds to the nearest pixel: 10 dp at density 2.75 is 27.5, plus 0.5 gives 28.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }
}
