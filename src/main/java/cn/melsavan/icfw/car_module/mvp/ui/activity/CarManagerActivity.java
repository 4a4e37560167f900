package cn.melsavan.icfw.car_module.mvp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.melsavan.icfw.R;
import cn.melsavan.icfw.car_module.dagger.component.DaggerCarManagerComponent;
import cn.melsavan.icfw.car_module.dagger.module.CarManagerModule;
import cn.melsavan.icfw.car_module.mvp.contract.CarContract;
import cn.melsavan.icfw.car_module.mvp.model.entity.CarData;
import cn.melsavan.icfw.car_module.mvp.presenter.CarManagerPresenter;
import cn.melsavan.icfw.car_module.mvp.ui.adapter.CarManagerAapter;
import cn.melsavan.icfw.car_module.mvp.ui.adapter.entity.CarManagerItem;
import cn.melsavan.icfw.domain.response.ListCarResponse;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.melsavan.commonres.activity.LmkjBaseActivity;
import com.melsavan.frame.di.component.AppComponent;

import java.util.List;

import javax.inject.Inject;

/**
 * Lists the user's cars in sections: own cars, cars others authorized to the user, and cars with
 * an appeal status (plus a store's cars when shown). A car opens its edit screen, an appeal car the
 * appeal screen, and the title bar's right button adds a car. Once a car screen was opened the
 * result is RESULT_OK, so the map that opened this screen reloads its cars.
 */
@Route(path = "/car/CarManagerActivity")
public class CarManagerActivity extends LmkjBaseActivity<CarManagerPresenter> implements CarContract.CarManagerView {
    /**
     * The adapter wraps this same list instance, so it is refilled in place.
     */
    @Inject
    List<CarManagerItem> mList;
    @Inject
    CarManagerAapter mAdapter;

    RecyclerView mRecyclerView;
    private boolean carScreenOpened;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerCarManagerComponent
                .builder()
                .appComponent(appComponent)
                .carManagerModule(new CarManagerModule(this))
                .build()
                .inject(this);
    }

    @Override
    protected String titleName() {
        return "车辆管理";
    }

    @Override
    protected int rightButtonVisibility() {
        return View.VISIBLE;
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.car_manager_list_activity;
    }

    @Override
    protected void initActivity(Bundle savedInstanceState) {
        mRecyclerView = findViewById(R.id.rv_car_manager);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener((adapter, view, position) -> onCarClick(mList.get(position)));
        mPresenter.queryCarList();
    }

    /**
     * Adds a car the way the other "bind a car" entries do.
     */
    @Override
    protected void onRightButtonClick(View view) {
        ARouter.getInstance().build("/car/CarInfoEditActivity")
                .withInt("from", 31)
                .withBoolean("isAdd", true)
                .withBoolean("iscreator", true)
                .navigation(this);
        carScreenOpened = true;
    }

    private void onCarClick(CarManagerItem item) {
        CarData car = item.getData();
        if (car == null) {
            return;
        }
        if (item.getItemType() == CarManagerItem.Item_appeal_car) {
            Intent intent = new Intent(this, CarAppealActivity.class);
            intent.putExtra("appealAction", 0);
            intent.putExtra("plateNumber", car.getPlateNumber());
            intent.putExtra("plateNumberType", car.getPlateNumberType());
            intent.putExtra("vin", car.getVin());
            intent.putExtra("engineNumber", car.getEngineNumber());
            startActivity(intent);
        } else {
            ARouter.getInstance().build("/car/CarInfoEditActivity")
                    .withString("carId", car.getId())
                    .withString("defaultCar", car.getDefaultCar())
                    .withBoolean("iscreator", item.getItemType() == CarManagerItem.Item_my_car)
                    .navigation(this);
        }
        carScreenOpened = true;
    }

    /**
     * Back from a car screen the list is asked for again, since a car may have changed.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        if (carScreenOpened) {
            setResult(Activity.RESULT_OK);
            mPresenter.recoverCarList();
        }
    }

    @Override
    public void showListCar(ListCarResponse response) {
        mList.clear();
        addSection("我的车辆", response.getOwnCars(), CarManagerItem.Item_my_car);
        addSection("授权车辆", response.getOtherCars(), CarManagerItem.Item_other_car);
        addSection("申诉车辆", response.getAppealCars(), CarManagerItem.Item_appeal_car);
        mAdapter.notifyDataSetChanged();
        // The shop's cars follow the user's own sections (none searched for: all of them).
        mPresenter.queryStoreCarList("");
    }

    @Override
    public void showListStoreCar(List<CarData> carDatas) {
        addSection("门店车辆", carDatas, CarManagerItem.Item_shop_car);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * A section without cars gets no title either.
     */
    private void addSection(String title, List<CarData> cars, int type) {
        if (cars == null || cars.isEmpty()) {
            return;
        }
        mList.add(new CarManagerItem(title, CarManagerItem.Item_title));
        for (CarData car : cars) {
            mList.add(new CarManagerItem(car, type));
        }
    }
}
