/*
 * Shows a side panel for picking a car step by step, brand, then series, then type, and returns
 * the final choice to the caller. The presenter drives the steps: after the views are set up, its
 * show callbacks reveal one more breadcrumb row at a time. selectCarType then packs the three
 * choices into the result and closes the panel. Tapping the brand or series breadcrumb asks the
 * presenter to return to that step. A letter side bar jumps the list to the first entry for the
 * touched letter.
 */
package cn.melsavan.icfw.car_module.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.melsavan.icfw.R;
import cn.melsavan.icfw.car_module.dagger.component.DaggerCarSeriesComponent;
import cn.melsavan.icfw.car_module.dagger.module.CarSeriesModule;
import cn.melsavan.icfw.car_module.mvp.contract.CarContract;
import cn.melsavan.icfw.car_module.mvp.model.entity.TypeData;
import cn.melsavan.icfw.car_module.mvp.presenter.CarSelectAtyPresenter;
import cn.melsavan.icfw.car_module.mvp.ui.adapter.CarSelectRecyclerAdapter;
import cn.melsavan.icfw.car_module.mvp.ui.adapter.decoration.AZTitleDecoration;
import cn.melsavan.icfw.domain.response.CarBrandData;
import cn.melsavan.icfw.domain.response.showroom.SeriesData;
import cn.melsavan.icfw.ui.SideBar;

import com.melsavan.commonres.activity.LmkjBaseActivity;
import com.melsavan.frame.di.component.AppComponent;

import java.util.List;

import javax.inject.Inject;

public class NewCarSelectAllSeriesActivity extends LmkjBaseActivity<CarSelectAtyPresenter> implements CarContract.CarSelectAryView {
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @Inject
    CarSelectRecyclerAdapter mAdapter;
    @BindView(R.id.sideBar)
    SideBar mSideBar;
    @BindView(R.id.ll_brand)
    LinearLayout ll_brand;
    @BindView(R.id.ll_product)
    LinearLayout ll_product;
    @BindView(R.id.ll_series)
    LinearLayout ll_series;

    @BindView(R.id.tv_all_typename)
    TextView letterView;
    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerCarSeriesComponent
                .builder()
                .appComponent(appComponent)
                .carSeriesModule(new CarSeriesModule(this))
                .build()
                .inject(this);
    }


    @Override
    protected void initActivity(@Nullable Bundle savedInstanceState) {
        // The window is five sixths of the screen width and full height. For example, a
        // 1080-pixel-wide screen gives 1080 * 5 / 6 = 900 pixels, with integer division rounding
        // down.
        Display d = getWindowManager().getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        d.getMetrics(dm);
        getWindow().setLayout(dm.widthPixels * 5 / 6, WindowManager.LayoutParams.MATCH_PARENT);
        // 窗口靠右显示
        getWindow().setGravity(Gravity.RIGHT );

        // This calls the no-argument initView, which is separate from the initView(Bundle)
        // override that returns the layout id.
        initView();
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_car_select_new;
    }

    @Override
    protected int backButtonVisibility() {
        return View.VISIBLE;
    }

    @Override
    protected String titleName() {
        return "选择车辆";
    }

    /**
     * The list and side bar are set up before mPresenter.init(), so any data the presenter
     * delivers finds the adapter already attached.
     */
    void initView(){
        mAdapter.openLoadAnimation(1);
        mRecyclerView.setAdapter(mAdapter);
        final LinearLayoutManager manager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.addItemDecoration(new AZTitleDecoration(new AZTitleDecoration.TitleAttributes(this)));
        //设置右侧SideBar的字母提示控件
        mSideBar.setTextView(letterView);

        //设置右侧触摸监听
        mSideBar.setOnTouchingLetterChangedListener(s -> {
            int position = 0;

            if (mAdapter != null) {
                // -1 means no entry starts with that letter, and the list stays where it is.
                // Otherwise a LinearLayoutManager scrolls that entry to the very top with zero
                // offset, while other managers only bring it into view.
                position = mAdapter.getSortLettersFirstPosition(s);
                if (position != -1) {
                    if (mRecyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                        ((LinearLayoutManager) mRecyclerView.getLayoutManager()).scrollToPositionWithOffset(position, 0);
                    } else {
                        mRecyclerView.getLayoutManager().scrollToPosition(position);
                    }
                }
            }
        });

        mPresenter.init();
    }



    @Override
    public void showCarBrandList(List<CarBrandData> brandDataList) {
        // Brand step: only the brand breadcrumb is shown, and the letter side bar is made visible.
        ll_brand.setVisibility(View.VISIBLE);
        ll_series.setVisibility(View.GONE);
        ll_product.setVisibility(View.GONE);
        mSideBar.setVisibility(View.VISIBLE);
        scrollToPosition();
    }

    @Override
    public void showCarSeriesList(List<SeriesData> seriesDataList) {
        // Series step: the brand and series breadcrumbs are shown, and the product one stays
        // hidden.
        ll_brand.setVisibility(View.VISIBLE);
        ll_series.setVisibility(View.VISIBLE);
        ll_product.setVisibility(View.GONE);
        scrollToPosition();
    }

    @Override
    public void showCarTypeList(List<TypeData> typeDataList) {
        // Type step: all three breadcrumbs are shown.
        ll_brand.setVisibility(View.VISIBLE);
        ll_series.setVisibility(View.VISIBLE);
        ll_product.setVisibility(View.VISIBLE);
        scrollToPosition();
    }
    /**
     * Scrolls to a point up to four rows past the checked row, capped at the last index, so the
     * rows after it are in view as well. Example: with 12 items and row 10 checked, the target is
     * min(11, 14) = 11. A negative checked position means nothing is checked, and the list does
     * not move.
     */
    void scrollToPosition(){
        if (mAdapter.getCheckedPosition() >= 0) {
            int scrollPosition = Math.min(mAdapter.getItemCount()-1,mAdapter.getCheckedPosition()+4);
            mRecyclerView.scrollToPosition(scrollPosition);
        }
    }

    @Override
    public void selectCarType(CarBrandData carBrandData, SeriesData seriesData, TypeData typeData) {
        // The caller reads the three choices back under the keys "brand", "series" and "product";
        // the type choice is stored under "product".
        Intent intent = new Intent();
        intent.putExtra("brand", carBrandData);
        intent.putExtra("series", seriesData);
        intent.putExtra("product", typeData);
        setResult(RESULT_OK, intent);
        finish();
    }

    @OnClick({R.id.ll_brand, R.id.ll_series})
    void onClick(View v){
        // Only the brand and series breadcrumbs have click bindings, so those are the only steps
        // the user can go back to.
        switch (v.getId()){
            case R.id.ll_brand:
                mPresenter.showBrand();
                break;
            case R.id.ll_series:
                mPresenter.showSeries();
                break;
        }
    }
}
