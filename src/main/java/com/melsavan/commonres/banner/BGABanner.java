/*
 * A full-size ViewPager whose pages are ImageViews built from drawable resources, each decoded at
 * a reduced sample size when bounds are given. setData rebuilds the page list, and
 * setEnterSkipViewIdAndDelegate looks up the enter and skip views in the hosting Activity. Every
 * page change, new data set or new pair of views runs updateEnterSkipViews, so the two views
 * follow the current page.
 */
package com.melsavan.commonres.banner;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.annotation.DrawableRes;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * A swipeable row of pictures, used for the guide pages. With setEnterSkipViewIdAndDelegate the
 * screen's "enter" view shows only on the last page and its "skip" view on the others; a click on
 * either goes to the delegate.
 */
public class BGABanner extends FrameLayout {

    public interface GuideDelegate {
        void onClickEnterOrSkip();
    }

    /**
     * Created in the constructor and added as the only child; the adapter below serves the pages
     * from mViews.
     */
    private final ViewPager mViewPager;
    /**
     * The pages in order; the adapter's count and items come straight from this list.
     */
    private final List<View> mViews = new ArrayList<>();
    private View mEnterView;
    private View mSkipView;

    public BGABanner(Context context) {
        this(context, null);
    }

    public BGABanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new ViewPager(context);
        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mViews.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the page view itself as the key object, so identity is
                // the right test.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View view = mViews.get(position);
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Keeps enter and skip in step as the user swipes.
                updateEnterSkipViews();
            }
        });
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With wrap_content the banner takes the room it is given, so the pages are not empty.
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * One page per drawable, decoded within the given size bounds.
     */
    public void setData(BGALocalImageSize localImageSize, ImageView.ScaleType scaleType, @DrawableRes int... resIds) {
        mViews.clear();
        for (int resId : resIds) {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(scaleType);
            // A null result means the resource could not be decoded as a bitmap, so the ImageView
            // loads the resource itself instead.
            Bitmap bitmap = decode(resId, localImageSize);
            if (bitmap != null) {
                imageView.setImageBitmap(bitmap);
            } else {
                imageView.setImageResource(resId);
            }
            mViews.add(imageView);
        }
        mViewPager.getAdapter().notifyDataSetChanged();
        // Jumps back to the first page without animation. updateEnterSkipViews is then called
        // directly, because the listener above may not fire when the page does not change.
        mViewPager.setCurrentItem(0, false);
        updateEnterSkipViews();
    }

    private Bitmap decode(int resId, BGALocalImageSize size) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        // This first pass reads only the picture's size and allocates no pixels.
        BitmapFactory.decodeResource(getResources(), resId, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Without bounds the picture is decoded at full size. Example: a 1080x1920 picture with
        // max 540x960 and min 100x100 gets 2; at 4 it would already fit, and the loop stops.
        options.inSampleSize = size == null ? 1 : size.sampleSize(bounds.outWidth, bounds.outHeight);
        return BitmapFactory.decodeResource(getResources(), resId, options);
    }

    /**
     * Finds the enter and skip views (0: none) in the screen that holds this banner.
     */
    public void setEnterSkipViewIdAndDelegate(int enterResId, int skipResId, final GuideDelegate delegate) {
        Activity activity = findActivity();
        // When no Activity is found, the views set by an earlier call are kept.
        if (activity != null) {
            mEnterView = enterResId == 0 ? null : activity.findViewById(enterResId);
            mSkipView = skipResId == 0 ? null : activity.findViewById(skipResId);
        }
        // One listener serves both views; with a null delegate, clicks do nothing.
        OnClickListener listener = v -> {
            if (delegate != null) {
                delegate.onClickEnterOrSkip();
            }
        };
        if (mEnterView != null) {
            mEnterView.setOnClickListener(listener);
        }
        if (mSkipView != null) {
            mSkipView.setOnClickListener(listener);
        }
        updateEnterSkipViews();
    }

    private void updateEnterSkipViews() {
        // An empty banner counts as being on its last page, so enter shows and skip hides.
        // Example: with 3 pages, only index 2 counts as last.
        boolean last = mViews.isEmpty() || mViewPager.getCurrentItem() == mViews.size() - 1;
        if (mEnterView != null) {
            mEnterView.setVisibility(last ? VISIBLE : GONE);
        }
        if (mSkipView != null) {
            mSkipView.setVisibility(last ? GONE : VISIBLE);
        }
    }

    private Activity findActivity() {
        Context context = getContext();
        // Walks down the wrapper chain, such as a theme wrapper around the Activity, and stops
        // with null at the first context that is not a wrapper.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
