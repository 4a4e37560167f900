/*
 * Hosts a ViewPager backed by OnePageThreeItemAdapter, which is built from the pager and the
 * factor 1.3, set as the pager's adapter and only then asked to configure the pager.
 */
package cn.melsavan.icfw.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import cn.melsavan.icfw.R;
import cn.melsavan.icfw.adapter.OnePageThreeItemAdapter;

public class GalleryTestActivity extends BaseActivity {
    private ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery_test);

        viewPager = (ViewPager) findViewById(R.id.viewPager);
        OnePageThreeItemAdapter mAdapter = new OnePageThreeItemAdapter(viewPager, (float) 1.3);
        viewPager.setAdapter(mAdapter);
        mAdapter.configViewPager();
    }
}
