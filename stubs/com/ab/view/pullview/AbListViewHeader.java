// Stand-in for AbAndroid's AbListViewHeader: the row above the content that shows the pull-to-refresh state.
package com.ab.view.pullview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class AbListViewHeader extends LinearLayout {
    public static final int STATE_NORMAL = 0;
    public static final int STATE_READY = 1;
    public static final int STATE_REFRESHING = 2;

    private final ProgressBar progressBar;
    private final TextView tipsText;
    private int state = -1;

    public AbListViewHeader(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        progressBar = new ProgressBar(context);
        int size = (int) (24 * getResources().getDisplayMetrics().density);
        addView(progressBar, new LayoutParams(size, size));
        tipsText = new TextView(context);
        addView(tipsText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        setState(STATE_NORMAL);
    }

    public void setHeaderProgressBarDrawable(Drawable drawable) {
        progressBar.setIndeterminateDrawable(drawable);
    }

    public int getState() {
        return state;
    }

    /**
     * Only the tip text and the spinner follow the state in this stub; AbAndroid's header also
     * turns an arrow image and shows the time of the last refresh.
     */
    public void setState(int state) {
        this.state = state;
        progressBar.setVisibility(state == STATE_REFRESHING ? VISIBLE : GONE);
        if (state == STATE_REFRESHING) {
            tipsText.setText("正在刷新...");
        } else if (state == STATE_READY) {
            tipsText.setText("松开刷新");
        } else {
            tipsText.setText("下拉刷新");
        }
    }
}
