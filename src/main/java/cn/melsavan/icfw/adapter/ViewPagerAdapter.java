/*
 * Hands ready-made views to a ViewPager. instantiateItem adds the view for a position to the
 * container and returns it as the page key, destroyItem removes it, and getItemPosition lets a
 * refresh keep views still in the new list and drop the rest.
 */
package cn.melsavan.icfw.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages made of ready views, one view per page. refresh swaps in a new list and rebuilds the pages.
 */
public class ViewPagerAdapter extends PagerAdapter {
    private List<View> mViews;

    public ViewPagerAdapter(List<View> views) {
        // A null list becomes an empty one, so the pager shows no pages.
        mViews = views != null ? views : new ArrayList<View>();
    }

    public void refresh(List<View> views) {
        mViews = views != null ? views : new ArrayList<View>();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = mViews.get(position);
        // A view can have only one parent; detaching it first avoids the IllegalStateException
        // addView throws for a view still held by another container.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view);
        // The view itself is the page key, which isViewFromObject compares by identity.
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        int index = mViews.indexOf(object);
        // A view still in the list moves to its new index; POSITION_NONE makes the pager remove
        // that page.
        return index >= 0 ? index : POSITION_NONE;
    }
}
