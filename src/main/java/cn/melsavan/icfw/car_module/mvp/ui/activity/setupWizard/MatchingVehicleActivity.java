/*
 * Shows the user's vehicles as a flat list of brand, series and car-type rows built from CarType
 * records passed in the launching intent, and lets the user pick one car type before moving on to
 * MatchingCalibrationActivity. Names are filled in by a chain of calls: queryCarBrand leads to
 * initBrandData, which queries series once per distinct brand; initSeriesData queries types once
 * per distinct series; initTypeData attaches type data and calls initData to rebuild the list.
 * Every step reads and enriches the same CarType list in place, and the bundle under the key data
 * collects the chosen brandData, seriesData and typeData that the submit button forwards.
 */
package cn.melsavan.icfw.car_module.mvp.ui.activity.setupWizard;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import cn.melsavan.icfw.R;
import cn.melsavan.icfw.car_module.dagger.component.DaggerSetupVehicleComponent;
import cn.melsavan.icfw.car_module.dagger.module.SetupVehicleModule;
import cn.melsavan.icfw.car_module.mvp.contract.SetupContract;
import cn.melsavan.icfw.car_module.mvp.model.entity.TypeData;
import cn.melsavan.icfw.car_module.mvp.presenter.VehiclePresenter;
import cn.melsavan.icfw.car_module.mvp.ui.adapter.VehicleAdapter;
import cn.melsavan.icfw.car_module.mvp.ui.adapter.entity.VehicleItemEntity;
import cn.melsavan.icfw.domain.response.CarBrandData;
import cn.melsavan.icfw.domain.response.CarType;
import cn.melsavan.icfw.domain.response.QueryCarBrandResponse;
import cn.melsavan.icfw.domain.response.QueryCarSeriesResponse;
import cn.melsavan.icfw.domain.response.QueryCarTypeResponse;
import cn.melsavan.icfw.domain.response.showroom.SeriesData;
import cn.melsavan.icfw.ui.SideBar;

import com.melsavan.commonres.activity.LmkjBaseActivity;
import com.melsavan.frame.di.component.AppComponent;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * mPresenter is injected in setupActivityComponent, and initActivity calls it, so injection has to
 * have happened before initActivity runs.
 */
@Deprecated
public class MatchingVehicleActivity extends LmkjBaseActivity<VehiclePresenter> implements SetupContract.SetupVehicleView {

    RecyclerView mRecyclerView;
    VehicleAdapter mVehicleAdapter;
    Context mContext;
    Button btn_submit;
    /**
     * Cars to match, read from the incoming bundle; each callback writes brand, series or type
     * data into these same objects, and initData builds rows from them.
     */
    List<CarType> mCarTypes;
    /**
     * Bundle from the launching intent; it is updated with the current selection and passed whole
     * to the next screen, so its brandData, seriesData and typeData keys hold whatever was picked
     * last.
     */
    Bundle mBundle;
    SideBar mSideBar;

    /**
     * Used as id-to-name lookups while data is fetched, and, after initData clears them, as sets
     * of ids already listed.
     */
    Map<String, String> brandMap;
    Map<String, String> seriesMap;
    Map<String, String> typeMap;

    /**
     * Adapter index of the checked type row; the default 2 matches the layout initData produces
     * when the first car has a brand, a series and a type: brand at 0, series at 1, type at 2.
     */
    int mPosition = 2;

    @Override
    protected void initActivity(Bundle bundle) {
        mContext = this;
        // getBundleExtra returns null if the intent has no data extra, and the cast below assumes
        // carTypes holds a List<CarType>; every later step depends on both.
        mBundle = getIntent().getBundleExtra("data");
        btn_submit = findViewById(R.id.btn_submit);
        btn_submit.setText("下一步(1/2))");
        mRecyclerView = findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts empty; rows arrive only when initData runs after a type response.
        mVehicleAdapter = new VehicleAdapter(null);
        mRecyclerView.setAdapter(mVehicleAdapter);

        mCarTypes = (List<CarType>) mBundle.getSerializable("carTypes");
        // Forwards the same bundle object, so the next screen sees the selection set by initData
        // or by the last row click.
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(mContext, MatchingCalibrationActivity.class);
                intent.putExtra("data", mBundle);
                startActivity(intent);
            }
        });

        // Starts the fetch chain; nothing is listed until it reaches initTypeData.
        mPresenter.queryCarBrand();
    }

    @Override
    public void initBrandData(QueryCarBrandResponse queryCarBrandResponse) {
        //循环给CarType的CarBrandData赋值

        Log.e("车辆检测1", new Gson().toJson(mCarTypes));
        List<CarBrandData> carBrandDatas = queryCarBrandResponse.getBrands();
        // For each car, the first brand whose id equals the car's brandId is copied into a fresh
        // CarBrandData holding only id and name; a car with no match keeps whatever brand data it
        // already had.
        for (CarType carType : mCarTypes) {
            String brandId = carType.getBrandId();
            for (CarBrandData carBrandData : carBrandDatas) {
                if (carBrandData.getId().equals(brandId)) {
                    CarBrandData carBrandData1 = new CarBrandData();
                    carBrandData1.setId(brandId);
                    carBrandData1.setBrandName(carBrandData.getBrandName());
                    carType.setBrandData(carBrandData1);
                    break;
                }
            }
        }

        Log.e("车辆检测2", new Gson().toJson(mCarTypes));

        //网络请求车系数据
        brandMap = new HashMap<>();
        // brandMap skips repeated ids and cars without brand data are not queried, so cars with
        // brands b1, b1, b2 issue two series queries.
        for (CarType carType : mCarTypes) {
            String brandId = carType.getBrandId();
            if (brandMap.get(brandId) == null && carType.getBrandData() != null) {
                brandMap.put(brandId, carType.getBrandData().getBrandName());
                mPresenter.queryCarSeries(carType.getBrandData().getBrandName(), brandId);
            }
        }
    }

    @Override
    public void initSeriesData(QueryCarSeriesResponse queryCarSeriesResponse, String brandId) {

        // A fresh map for each series response, so the name cache spans only this response; each
        // query names one brand, and a car whose series is not in this response keeps the series
        // data it already had.
        seriesMap = new HashMap<>();
        List<SeriesData> seriesDatas = queryCarSeriesResponse.getSerieDatas();
        for (CarType carType : mCarTypes) {
            String seriesId = carType.getSeriesId();
            // A series id already matched earlier in this loop reuses the cached name instead of
            // searching the list again; an empty cached name counts as missing.
            if (seriesMap.get(seriesId) == null || seriesMap.get(seriesId).equals("")) {
                //seriesId还没有内存，在从车品牌那里遍历获取
                for (SeriesData seriesData : seriesDatas) {
                    if (seriesData.getId().equals(seriesId)) {
                        seriesMap.put(seriesId, seriesData.getName());
                        SeriesData seriesData1 = new SeriesData();
                        seriesData1.setId(seriesId);
                        seriesData1.setName(seriesData.getName());
                        Log.e("车辆检测9",new Gson().toJson(seriesData1));
                        carType.setSeriesData(seriesData1);
                        break;
                    }
                }
            } else {
                //seriesId在内存中有
                SeriesData seriesData = new SeriesData();
                seriesData.setId(seriesId);
                seriesData.setName(seriesMap.get(seriesId));
                Log.e("车辆检测8",new Gson().toJson(seriesData));
                carType.setSeriesData(seriesData);
            }

        }
        Log.e("车辆检测3", new Gson().toJson(mCarTypes));

        typeMap = new HashMap<>();
        // The loop covers all cars, so each series response also requests types again for series
        // matched by earlier responses. It reads the car's brand name as well, so a car with
        // series data must also have brand data.
        for (CarType carType : mCarTypes) {
            String seriesId = carType.getSeriesId();
            if (typeMap.get(seriesId) == null && carType.getSeriesData() != null) {
                typeMap.put(seriesId, carType.getSeriesData().getName());
                mPresenter.queryCarType(carType.getBrandData().getBrandName(), carType.getSeriesData().getName(), seriesId);
            }
        }
        // The map only removes duplicates within the loop above; initTypeData replaces it with a
        // new one anyway.
        typeMap.clear();

    }

    @Override
    public void initTypeData(QueryCarTypeResponse queryCarTypeResponse, String seriesId) {
        typeMap = new HashMap<>();
        List<TypeData> typeDatas = queryCarTypeResponse.getDatas();
        for (CarType carType : mCarTypes) {
            String typeId = carType.getCartypeId();
            if (typeMap.get(typeId) == null || typeMap.get(typeId).equals("")) {
                // Attaches the response's own TypeData object rather than a copy, and does not
                // stop at the first hit, so the last element with a matching id wins.
                for (TypeData typeData : typeDatas) {
                    if (typeData.getId().equals(typeId)) {
                        carType.setTypeData(typeData);
                    }
                }
            } else {
                TypeData typeData = new TypeData();
                typeData.setId(typeId);
                typeData.setName(typeMap.get(typeId));
                carType.setTypeData(typeData);
            }

        }
        Log.e("车辆检测4", new Gson().toJson(mCarTypes));
        // Runs after every type response, so the list is rebuilt from all types gathered so far
        // and the default selection is set again each time.
        initData();
    }

    private void initData() {
        // The maps are cleared to serve as seen-sets, so each brand, series and type row appears
        // once, at the first car in mCarTypes that has it.
        brandMap.clear();
        seriesMap.clear();
        typeMap.clear();
        boolean isChecked = false;
        boolean isSeriesChecked = false;
        boolean isTypeChecked = false;
        List<VehicleItemEntity> data = new ArrayList<>();
        for (CarType carType : mCarTypes) {
            CarBrandData brandData = carType.getBrandData();
            if (brandData != null && brandMap.get(brandData.getId()) == null) {
                VehicleItemEntity vehicleEntityBrand = new VehicleItemEntity();
                // 0: brand item
                vehicleEntityBrand.setItemType(0);
                vehicleEntityBrand.setId(brandData.getId());
                vehicleEntityBrand.setName(brandData.getBrandName());
                // Only the first brand, series and type rows get checked, and their data is
                // written to the bundle as the default selection.
                if (!isChecked) {
                    vehicleEntityBrand.setChecked(true);
                    CarBrandData carBrandData = new CarBrandData();
                    carBrandData.setId(brandData.getId());
                    carBrandData.setBrandName(brandData.getBrandName());
                    mBundle.putSerializable("brandData", carBrandData);

                    isChecked = true;
                }
                data.add(vehicleEntityBrand);
                brandMap.put(brandData.getId(), brandData.getBrandName());
            }
            SeriesData seriesData = carType.getSeriesData();
            if (seriesData != null && seriesMap.get(seriesData.getId()) == null) {
                VehicleItemEntity vehicleEntitySeries = new VehicleItemEntity();
                // 1: series item
                vehicleEntitySeries.setItemType(1);
                vehicleEntitySeries.setId(seriesData.getId());
                vehicleEntitySeries.setName(seriesData.getName());
                if (!isSeriesChecked) {

                    SeriesData seriesData1 = new SeriesData();
                    seriesData1.setId(seriesData.getId());
                    seriesData1.setName(seriesData.getName());
                    mBundle.putSerializable("seriesData", seriesData1);

                    vehicleEntitySeries.setChecked(true);
                    isSeriesChecked = true;
                }
                data.add(vehicleEntitySeries);
                seriesMap.put(seriesData.getId(), seriesData.getName());
            }
            TypeData typeData = carType.getTypeData();
            if (typeData != null && typeMap.get(typeData.getId()) == null) {
                VehicleItemEntity vehicleEntityType = new VehicleItemEntity();
                // 3: car type item
                vehicleEntityType.setItemType(3);
                vehicleEntityType.setId(typeData.getId());
                vehicleEntityType.setName(typeData.getName());
                if (!isTypeChecked) {

                    TypeData typeData1 = new TypeData();
                    typeData1.setId(typeData.getId());
                    typeData1.setName(typeData.getName());
                    mBundle.putSerializable("typeData", typeData1);

                    vehicleEntityType.setChecked(true);
                    // data.size() before the add is the new row's index: cars (b1,s1,t1),
                    // (b1,s1,t2), (b2,s3,t3) give rows b1, s1, t1, t2, b2, s3, t3, with t1 checked
                    // at index 2.
                    mPosition = data.size();

                    isTypeChecked = true;
                }
                data.add(vehicleEntityType);
                typeMap.put(typeData.getId(), typeData.getName());
            }
        }

        // Only type rows (item type 3) react to clicks, and clicking the type row that is already
        // selected does nothing.
        mVehicleAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Log.e("点击", "onItemClick = " + position);
                VehicleItemEntity vehicleItemEntity = mVehicleAdapter.getItem(position);
                if (vehicleItemEntity.getItemType() == 3) {
                    if (position == mPosition) {
                        return;
                    }
                    mPosition = position;
                    List<VehicleItemEntity> vehicleItemEntityList = mVehicleAdapter.getData();
                    boolean isSeries = false;
                    boolean isBrand = false;
                    // Every row is unchecked first, then the clicked type row and the matching
                    // series and brand rows are checked.
                    for (VehicleItemEntity vehicleItemEntity1 : vehicleItemEntityList) {
                        vehicleItemEntity1.setChecked(false);
                    }
                    vehicleItemEntity.setChecked(true);

                    TypeData typeData = new TypeData();
                    typeData.setId(vehicleItemEntity.getId());
                    typeData.setName(vehicleItemEntity.getName());
                    mBundle.putSerializable("typeData", typeData);

                    // walk back to the series and brand of the car that owns the selected type
                    String selectedSeriesId = null;
                    String selectedBrandId = null;
                    // Takes the series and brand of the first car whose type id equals the clicked
                    // row's id; if that car lacks them the ids stay null, no row matches below,
                    // and the bundle keeps its earlier series and brand entries.
                    for (CarType carType : mCarTypes) {
                        TypeData carTypeData = carType.getTypeData();
                        if (carTypeData != null && carTypeData.getId().equals(vehicleItemEntity.getId())) {
                            if (carType.getSeriesData() != null) {
                                selectedSeriesId = carType.getSeriesData().getId();
                            }
                            if (carType.getBrandData() != null) {
                                selectedBrandId = carType.getBrandData().getId();
                            }
                            break;
                        }
                    }
                    // Searches only rows above the clicked one, nearest first, and the flags keep
                    // the first match of each kind: clicking t3 at index 6 in the example checks
                    // s3 at 5 and b2 at 4, leaving b1 and s1 unchecked.
                    for (int minus = position - 1; minus >= 0; minus--) {
                        if (!isSeries && vehicleItemEntityList.get(minus).getItemType() == 1
                                && vehicleItemEntityList.get(minus).getId().equals(selectedSeriesId)) {
                            vehicleItemEntityList.get(minus).setChecked(true);
                            SeriesData seriesData = new SeriesData();
                            seriesData.setId(vehicleItemEntityList.get(minus).getId());
                            seriesData.setName(vehicleItemEntityList.get(minus).getName());
                            mBundle.putSerializable("seriesData", seriesData);
                            isSeries = true;
                        }
                        if (!isBrand && vehicleItemEntityList.get(minus).getItemType() == 0
                                && vehicleItemEntityList.get(minus).getId().equals(selectedBrandId)) {
                            vehicleItemEntityList.get(minus).setChecked(true);
                            CarBrandData carBrandData = new CarBrandData();
                            carBrandData.setId(vehicleItemEntityList.get(minus).getId());
                            carBrandData.setBrandName(vehicleItemEntityList.get(minus).getName());
                            mBundle.putSerializable("brandData", carBrandData);
                            isBrand = true;
                        }
                    }

                    // Rows were flagged in place, so a full refresh is needed to redraw the check
                    // marks.
                    mVehicleAdapter.notifyDataSetChanged();

                }
            }
        });
        disPalay(data);
    }


    private void disPalay(List<VehicleItemEntity> list) {
        mVehicleAdapter.setNewData(list);
    }

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        // Builds the Dagger component from the app component and a SetupVehicleModule given this
        // activity, then injects it.
        DaggerSetupVehicleComponent
                .builder()
                .appComponent(appComponent)
                .setupVehicleModule(new SetupVehicleModule(this))
                .build()
                .inject(this);
    }

    @Override
    protected void onBackClick(View view) {
        super.onBackClick(view);
        finish();
    }

    @Override
    protected int backButtonVisibility() {
        return View.VISIBLE;
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_matching_vehicle;
    }

    @Override
    protected String titleName() {
        return "匹配车型";
    }
}
