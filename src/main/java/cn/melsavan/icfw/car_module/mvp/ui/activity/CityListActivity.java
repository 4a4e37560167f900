/*
 * Shows a list of provinces, cities or counties and returns the chosen area to the caller.
 * initActivity reads the area type and parent from the extras, sets the title to match, wires up
 * the list and asks the presenter for the areas under that parent. The presenter delivers them
 * through showAreaList, which replaces the injected list and refreshes the adapter. A tap puts the
 * area's id, name and type and a municipality flag into the result, then closes the screen.
 */
package cn.melsavan.icfw.car_module.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import cn.melsavan.icfw.R;
import cn.melsavan.icfw.car_module.dagger.component.DaggerFenceEditComponent;
import cn.melsavan.icfw.car_module.dagger.module.FenceEditModule;
import cn.melsavan.icfw.car_module.mvp.contract.CarContract;
import cn.melsavan.icfw.car_module.mvp.presenter.FenceEditPresneter;
import cn.melsavan.icfw.car_module.mvp.ui.adapter.CityListAdapter;
import cn.melsavan.icfw.domain.AreaData;
import cn.melsavan.icfw.utils.RegionAreaDataUtil;

import com.melsavan.commonres.activity.LmkjBaseActivity;
import com.melsavan.frame.di.component.AppComponent;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

import javax.inject.Inject;

public class CityListActivity extends LmkjBaseActivity<FenceEditPresneter> implements CarContract.FenceEditview {

    /**
     * The adapter and the list come from the fence-edit component; showAreaList changes mList and
     * then notifies mAdapter.
     */
    @Inject
    CityListAdapter mAdapter;
    @Inject
    List<AreaData> mList;
    @BindView(R.id.lv_areaList)
    RecyclerView mRecyclerView;

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        DaggerFenceEditComponent.builder().fenceEditModule(new FenceEditModule(this))
                .appComponent(appComponent)
                .build()
                .inject(this);
    }

    @Override
    protected String titleName() {
        return getString(R.string.provinceList);
    }

    @Override
    protected void initActivity(@Nullable Bundle savedInstanceState) {
        // The extras must be present and include "aear_type"; "aear_father" is passed unchanged to
        // the presenter as the parent of the areas to list.
        Bundle bundle = getIntent().getExtras();
        String areaType = bundle.getString("aear_type");
        String areaFather = bundle.getString("aear_father");
        // "province" and "county" have their own titles, and any other type value gets the city
        // title.
        if (areaType.equals("province")) {
            titleView.setText(getString(R.string.provinceList));

        } else if (areaType.equals("county")) {
            titleView.setText(getString(R.string.countyList));

        } else {
            titleView.setText(getString(R.string.cityList));
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent();// 创建Intent对象
                // The tapped area is read from the adapter at the clicked position.
                AreaData temp = (AreaData) adapter.getItem(position);
                String id = temp.getId();
                String name = temp.getName();
                intent.putExtra("aearId", id);// 把返回数据存入Intent
                intent.putExtra("aearName", name);
                intent.putExtra("aear_type", areaType);
                // Sent as an int: 1 when RegionAreaDataUtil treats the name as a municipality, 0
                // otherwise.
                intent.putExtra("aear_Municipalities", RegionAreaDataUtil.isMunicipalities(name) ? 1 : 0);


                // The caller must check for result code 505 to read these extras.
                CityListActivity.this.setResult(505, intent);// 设置结果并返回
                CityListActivity.this.finish();

            }
        });
        // The request is made after the click listener is attached; rows appear only once
        // showAreaList is called.
        mPresenter.queryCityList(areaFather);
    }

    @Override
    public void showAreaList(List<AreaData> data) {
        // The list is replaced rather than appended to, so a repeated delivery does not duplicate
        // rows.
        mList.clear();
        mList.addAll(data);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected int backButtonVisibility() {
        return View.VISIBLE;
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_city_list;
    }
}
