/*
 * Implements a scrollable strip of TextView tabs built from plain titles, kept in titleViews in
 * the same order as the children of tabsContainer, so an index names the same tab in both.
 * setTitles rebuilds the strip, then applyTabSizes lays the tabs out and updateTabSelection colors
 * them; later width settings re-run only the sizing. Taps go through onTabClicked, which
 * subclasses override to add paging, and setCurrentTab highlights the chosen tab and scrolls it to
 * the middle.
 */
package widget.tablayout;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of text tabs. Tapping a tab selects it (or reselects it) and tells the listener; the
 * selected tab's title is highlighted. Tabs share the width equally unless a tab width is set.
 */
public class LMKJCommonTabLayout extends HorizontalScrollView {
    private static final int COLOR_SELECTED = Color.parseColor("#F30008");
    private static final int COLOR_UNSELECTED = Color.parseColor("#666666");

    protected final LinearLayout tabsContainer;
    private final List<TextView> titleViews = new ArrayList<TextView>();
    private int currentTab;
    private float tabWidthDp;
    protected boolean tabSpaceEqual = true;
    protected int tabPadding;
    private OnTabSelectListener listener;

    public LMKJCommonTabLayout(Context context) {
        this(context, null);
    }

    public LMKJCommonTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Fill viewport stretches the container to the full width, which the equal-weight mode
        // needs for the tabs to share that width.
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // 20 dp in pixels, for example 40 px at density 2.0; this padding is used only when tabs
        // size to their titles.
        tabPadding = dp2px(20);
    }

    public void setTabData(ArrayList<CustomTabEntity> tabEntities) {
        List<String> titles = new ArrayList<String>();
        // A null list gives an empty strip.
        if (tabEntities != null) {
            for (CustomTabEntity entity : tabEntities) {
                titles.add(entity.getTabTitle());
            }
        }
        setTitles(titles);
    }

    protected void setTitles(List<String> titles) {
        tabsContainer.removeAllViews();
        titleViews.clear();
        for (int i = 0; i < titles.size(); i++) {
            final int position = i;
            TextView title = new TextView(getContext());
            title.setText(titles.get(i));
            title.setGravity(Gravity.CENTER);
            title.setTextSize(15);
            title.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTabClicked(position);
                }
            });
            titleViews.add(title);
            tabsContainer.addView(title);
        }
        // Keeps the selection in range after a rebuild: with 3 titles a stored 5 becomes 0, while
        // a stored 2 stays.
        if (currentTab >= titles.size()) {
            currentTab = 0;
        }
        applyTabSizes();
        updateTabSelection();
    }

    protected void onTabClicked(int position) {
        if (position == currentTab) {
            if (listener != null) {
                listener.onTabReselect(position);
            }
        } else {
            setCurrentTab(position);
            if (listener != null) {
                listener.onTabSelect(position);
            }
        }
    }

    public void setCurrentTab(int currentTab) {
        // An out-of-range index is stored without highlighting or scrolling, so setCurrentTab(2)
        // called before any titles exist takes effect once setTitles adds at least three.
        if (currentTab < 0 || currentTab >= titleViews.size()) {
            this.currentTab = currentTab;
            return;
        }
        this.currentTab = currentTab;
        updateTabSelection();
        TextView tab = titleViews.get(currentTab);
        // Centers the tab: with its left edge at 600, a tab 200 px wide and a strip 1000 px wide,
        // the scroll goes to 600 - 400 = 200; tabs near the start clamp to 0.
        smoothScrollTo(Math.max(0, tab.getLeft() - (getWidth() - tab.getWidth()) / 2), 0);
    }

    public int getCurrentTab() {
        return currentTab;
    }

    public TextView getTitleView(int tab) {
        // Throws IndexOutOfBoundsException for an index outside 0 to getTabCount() - 1, as
        // List.get does.
        return titleViews.get(tab);
    }

    public int getTabCount() {
        return titleViews.size();
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    /** The width of every tab, in dp (0: tabs share the width equally). */
    public void setTabWidth(float tabWidthDp) {
        this.tabWidthDp = tabWidthDp;
        applyTabSizes();
    }

    protected void applyTabSizes() {
        for (TextView title : titleViews) {
            LinearLayout.LayoutParams params;
            // A fixed width wins over equal sharing. Padding is reset to 0 in both sized modes
            // because the setters re-run this on the same views, which may still carry the padding
            // of an earlier wrap-content pass.
            if (tabWidthDp > 0) {
                params = new LinearLayout.LayoutParams(dp2px(tabWidthDp), LayoutParams.MATCH_PARENT);
                title.setPadding(0, 0, 0, 0);
            } else if (tabSpaceEqual) {
                // Width 0 with weight 1 splits the container's width evenly, so 4 tabs in 1080 px
                // get 270 px each.
                params = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f);
                title.setPadding(0, 0, 0, 0);
            } else {
                params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
                title.setPadding(tabPadding, 0, tabPadding, 0);
            }
            title.setLayoutParams(params);
        }
    }

    private void updateTabSelection() {
        for (int i = 0; i < titleViews.size(); i++) {
            TextView title = titleViews.get(i);
            boolean selected = i == currentTab;
            title.setTextColor(selected ? COLOR_SELECTED : COLOR_UNSELECTED);
            // The selected state also lets any state-list drawables set on the title react.
            title.setSelected(selected);
        }
    }

    protected int dp2px(float dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 15 dp at density 1.5 is 22.5,
        // which becomes 23.
        return (int) (dp * getContext().getResources().getDisplayMetrics().density + 0.5f);
    }
}
