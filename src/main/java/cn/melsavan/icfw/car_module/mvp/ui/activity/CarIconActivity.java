/*
 * Lists car icons loaded by the presenter. Tapping an icon posts the chosen CarImgData on the
 * default EventBus and closes the screen, so the choice reaches EventBus subscribers rather than
 * coming back through an activity result. showIconList copies the presenter's icons into the
 * injected list, and the adapter is then notified of the change.
 */
package cn.melsavan.icfw.car_module.mvp.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import cn.melsavan.icfw.R;
import cn.melsavan.icfw.car_module.dagger.component.DaggerCarIconListComponent;
import cn.melsavan.icfw.car_module.dagger.module.CarIconListModule;
import cn.melsavan.icfw.car_module.mvp.contract.CarContract;
import cn.melsavan.icfw.car_module.mvp.model.entity.CarImgData;
import cn.melsavan.icfw.car_module.mvp.presenter.CarIconPresenter;
import cn.melsavan.icfw.car_module.mvp.ui.adapter.CarIconAdapter;
import vcamera.melsavan.cn.moudle_service.mvp.ui.view.DefaultDividerItemDecoration;

import com.melsavan.commonres.activity.LmkjBaseActivity;
import com.melsavan.frame.di.component.AppComponent;

import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

/**
 * 车辆图标
 */
@Route(path = "/car/CarIconActivity")
public class CarIconActivity extends LmkjBaseActivity<CarIconPresenter> implements CarContract.ListCarIconView {

    @Inject
    CarIconAdapter mAdapter;
    @Inject
    List<CarImgData> iconList;
    @BindView(R.id.rv_list)
    RecyclerView mRecyclerView;

    /**
     * Kept from setupActivityComponent; nothing else in this class reads it.
     */
    AppComponent mAppComponent;


    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // The module receives this activity as its view. The adapter, the icon list and the
        // presenter stay null until inject runs.
        DaggerCarIconListComponent.builder().appComponent(appComponent)
                .carIconListModule(new CarIconListModule(this))
                .build().inject(this);
        this.mAppComponent = appComponent;
    }

    @Override
    protected int backButtonVisibility() {
        return View.VISIBLE;
    }

    @Override
    protected String titleName() {
        return getString(R.string.choose_car_img);
    }


    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_car_icon;
    }

    @Override
    protected void initActivity(@Nullable Bundle savedInstanceState) {

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(OrientationHelper.VERTICAL);

        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.addItemDecoration(new DefaultDividerItemDecoration(getResources().getColor(R.color.commonRes_Divider)));//添加分割线
        mRecyclerView.setAdapter(mAdapter);
        // The clicked position is resolved to a CarImgData through the adapter's own getItem.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            onCarIconItemclick((CarImgData) adapter.getItem(position));
        });



        mRecyclerView.setAdapter(mAdapter);
        // The list stays empty until the presenter calls showIconList.
        mPresenter.queryCarIconList();
    }

    void onCarIconItemclick(CarImgData carImgData) {
        // The event is posted before finish, so subscribers registered at that moment receive the
        // selection.
        EventBus.getDefault().post(carImgData);
        finish();
    }

    /**
     * icons must be non-null. The old entries are cleared first, so each call replaces the list
     * rather than adding to it.
     */
    @Override
    public void showIconList(List<CarImgData> icons) {
        iconList.clear();
        for (int i = 0; i < icons.size(); i++) {
            iconList.add(icons.get(i));
        }
        mAdapter.notifyDataSetChanged();
    }
}
