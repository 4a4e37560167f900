// Stand-in for AbAndroid's AbSlidingPlayView: a pager holding the pages the code adds, one shown at a time, with a row of dots.
package com.ab.view.sliding;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/** addView and removeAllViews work on the pages, not on this layout's own children. */
public class AbSlidingPlayView extends LinearLayout {
    private final List<View> pages = new ArrayList<>();
    private final ViewPager viewPager;
    private final LinearLayout navLayout;
    private final PagerAdapter pagerAdapter;
    private AbOnItemClickListener onItemClickListener;
    private AbOnTouchListener onTouchListener;

    public AbSlidingPlayView(Context context) {
        this(context, null);
    }

    public AbSlidingPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        viewPager = new ViewPager(context);
        pagerAdapter = new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View page = pages.get(position);
                if (page.getParent() instanceof ViewGroup) {
                    ((ViewGroup) page.getParent()).removeView(page);
                }
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public int getItemPosition(Object object) {
                int index = pages.indexOf(object);
                return index < 0 ? POSITION_NONE : index;
            }
        };
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateNav();
            }
        });
        super.addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        navLayout = new LinearLayout(context);
        navLayout.setOrientation(HORIZONTAL);
        navLayout.setGravity(Gravity.CENTER);
        super.addView(navLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** Adds a page at the end. */
    @Override
    public void addView(View page) {
        // Pages change here only when the user swipes them; AbAndroid's AbSlidingPlayView can also
        // turn them by itself with startPlay and stopPlay.
        final int index = pages.size();
        pages.add(page);
        page.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onClick(index);
            }
        });
        pagerAdapter.notifyDataSetChanged();
        updateNav();
    }

    /** Removes every page. */
    @Override
    public void removeAllViews() {
        pages.clear();
        pagerAdapter.notifyDataSetChanged();
        updateNav();
    }

    public int getCount() {
        return pages.size();
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    /** Horizontal gravity of the dot row. */
    public void setNavHorizontalGravity(int horizontalGravity) {
        navLayout.setGravity(horizontalGravity | Gravity.CENTER_VERTICAL);
    }

    public void setOnItemClickListener(AbOnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void setOnTouchListener(AbOnTouchListener listener) {
        onTouchListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (onTouchListener != null) {
            onTouchListener.onTouch(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    /** When the height is not fixed, the pager takes the height of its tallest page. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        LayoutParams pagerParams = (LayoutParams) viewPager.getLayoutParams();
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            pagerParams.height = 0;
            pagerParams.weight = 1f;
        } else {
            int childWidthSpec = MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.EXACTLY);
            int tallest = 0;
            for (View page : pages) {
                page.measure(childWidthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                tallest = Math.max(tallest, page.getMeasuredHeight());
            }
            pagerParams.height = tallest;
            pagerParams.weight = 0f;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private void updateNav() {
        navLayout.removeAllViews();
        int size = (int) (6 * getResources().getDisplayMetrics().density);
        int current = viewPager.getCurrentItem();
        for (int i = 0; i < pages.size(); i++) {
            View dot = new View(getContext());
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            shape.setColor(i == current ? Color.WHITE : Color.GRAY);
            dot.setBackground(shape);
            LayoutParams params = new LayoutParams(size, size);
            params.setMargins(size / 2, size, size / 2, size);
            navLayout.addView(dot, params);
        }
    }

    public interface AbOnItemClickListener {
        void onClick(int position);
    }

    public interface AbOnTouchListener {
        void onTouch(MotionEvent event);
    }
}
