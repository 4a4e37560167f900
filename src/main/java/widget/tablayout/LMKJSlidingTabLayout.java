package widget.tablayout;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import java.util.Arrays;

/**
 * Text tabs bound to a ViewPager: tapping a tab shows its page, and turning pages selects the tab.
 */
public class LMKJSlidingTabLayout extends LMKJCommonTabLayout {
    private ViewPager viewPager;

    public LMKJSlidingTabLayout(Context context) {
        super(context);
    }

    public LMKJSlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewPager(ViewPager viewPager, String[] titles) {
        this.viewPager = viewPager;
        setTitles(Arrays.asList(titles));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                LMKJSlidingTabLayout.super.setCurrentTab(position);
            }
        });
        super.setCurrentTab(viewPager.getCurrentItem());
    }

    @Override
    public void setCurrentTab(int currentTab) {
        super.setCurrentTab(currentTab);
        if (viewPager != null && viewPager.getCurrentItem() != currentTab) {
            viewPager.setCurrentItem(currentTab);
        }
    }

    @Override
    protected void onTabClicked(int position) {
        super.onTabClicked(position);
        if (viewPager != null) {
            viewPager.setCurrentItem(position);
        }
    }

    /** Whether tabs share the width equally (otherwise each is as wide as its title plus padding). */
    public void setTabSpaceEqual(boolean tabSpaceEqual) {
        this.tabSpaceEqual = tabSpaceEqual;
        applyTabSizes();
    }

    /** Padding left and right of each title, in px, used when tabs do not share the width. */
    public void setTabPadding(float tabPadding) {
        this.tabPadding = (int) tabPadding;
        applyTabSizes();
    }
}
