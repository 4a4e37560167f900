/*
 * Shows a swipeable, full-screen pager of images whose URLs come in the starting Intent under
 * IMAGES, opening at the index given under POSITION. setupActivityComponent supplies the image
 * loader, and GalleryActivity_ViewBinding fills the pager field; both must be set before
 * initActivity builds the pages. Each page is a zoomable photo view that is created on demand and
 * removed when the pager drops it.
 */
package cn.melsavan.icfw.activity.picture;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import cn.melsavan.icfw.R;
import cn.melsavan.icfw.ui.ViewPagerFixed;

import com.melsavan.commonres.activity.LmkjBaseActivity;
import com.melsavan.frame.di.component.AppComponent;
import com.melsavan.frame.imageloader.ImageLoader;
import com.melsavan.frame.imageloader.glide.ImageConfigImpl;
import com.hyphenate.easeui.widget.photoview.EasePhotoView;

import java.util.ArrayList;

public class GalleryActivity extends LmkjBaseActivity {
    ArrayList<String> dataList = new ArrayList<>();
    ViewPagerFixed pager;
    public static final String IMAGES = "images";
    public static final String POSITION = "position";

    ImageLoader imageLoader;
    @Override
    protected String titleName() {
        return getString(R.string.app_name);
    }

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        imageLoader = appComponent.imageLoader();
    }

    @Override
    protected int backButtonVisibility() {
        return View.VISIBLE;
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.plugin_camera_gallery;

    }

    @Override
    protected void initActivity(Bundle savedInstanceState) {
        initPageView();
    }

    private void initPageView() {
        Intent intent = getIntent();
        // The adapter below reads this field directly, so assigning it before setAdapter is what
        // gives the pager its page count.
        dataList = intent.getStringArrayListExtra(IMAGES);
        pager.setAdapter(new SimpleFragmentAdapter());
        pager.setPageMargin(getResources().getDimensionPixelOffset(R.dimen.ui_0_dip));
        // Defaults to the first page. setCurrentItem comes after setAdapter because the pager
        // needs pages before it can move to one.
        int position = intent.getIntExtra(POSITION, 0);
        pager.setCurrentItem(position);
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int arg0) {

            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });
    }

    public class SimpleFragmentAdapter extends PagerAdapter {

        public int getCount() {
            return dataList.size();
        }

        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        /**
         * Builds the view for one page. The same view is returned as the page key, which is why
         * isViewFromObject compares identity and destroyItem removes the view directly.
         */
        public Object instantiateItem(ViewGroup container, int position) {
            EasePhotoView photoV = new EasePhotoView(GalleryActivity.this);
            photoV.setBackgroundColor(Color.BLACK);
            photoV.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            String url = dataList.get(position);

            // One drawable serves as the placeholder while loading, the image on error and the
            // image when the URL is null.
            imageLoader.loadImage(GalleryActivity.this, ImageConfigImpl
                    .builder()
                    .errorPic(R.drawable.pictures_no)
                    .placeholder(R.drawable.pictures_no)
                    .fallback(R.drawable.pictures_no)
                    .url(url)
                    .imageView(photoV)
                    .build());

            container.addView(photoV, 0);
            return photoV;
        }

        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }


    }
}
