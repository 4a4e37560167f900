/*
 * Dagger module for the car icon list screen. It returns its constructor's view, creates an empty
 * CarImgData list, builds a CarIconAdapter with the car_icon_item layout over that list, and
 * exposes an injected CarIconListModel as the contract interface. Every binding is ActivityScope.
 */
package cn.melsavan.icfw.car_module.dagger.module;

import cn.melsavan.icfw.R;
import cn.melsavan.icfw.car_module.mvp.contract.CarContract;
import cn.melsavan.icfw.car_module.mvp.model.CarIconListModel;
import cn.melsavan.icfw.car_module.mvp.model.entity.CarImgData;
import cn.melsavan.icfw.car_module.mvp.ui.adapter.CarIconAdapter;

import com.melsavan.frame.di.scope.ActivityScope;

import dagger.Provides;

import java.util.ArrayList;
import java.util.List;

@dagger.Module
public class CarIconListModule {
    CarContract.ListCarIconView view;

    public CarIconListModule(CarContract.ListCarIconView view){
        this.view = view;
    }

    @ActivityScope
    @Provides
    CarContract.ListCarIconView provideListCarIconView() {
        return view;
    }

    @ActivityScope
    @Provides
    CarIconAdapter provideCarIconAdapter(List<CarImgData> data){
        return new CarIconAdapter(R.layout.car_icon_item,data);
    }

    @ActivityScope
    @Provides
    List<CarImgData>  provideListCarIcon(){
        return new ArrayList<>();
    }

    @ActivityScope
    @Provides
    CarContract.ListCarIconModel  provideListCarIconModel(CarIconListModel model) {
        return model;
    }
}
