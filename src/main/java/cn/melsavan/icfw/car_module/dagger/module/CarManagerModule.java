/*
 * Dagger module for the car manager screen. It returns its constructor's view, creates an empty
 * CarManagerItem list, builds a CarManagerAapter over that list, and exposes an injected
 * CarManagerModel as CarContract.CarManagerModel. Every binding is ActivityScope.
 */
package cn.melsavan.icfw.car_module.dagger.module;

import cn.melsavan.icfw.car_module.mvp.contract.CarContract;
import cn.melsavan.icfw.car_module.mvp.model.CarManagerModel;
import cn.melsavan.icfw.car_module.mvp.ui.adapter.CarManagerAapter;
import cn.melsavan.icfw.car_module.mvp.ui.adapter.entity.CarManagerItem;

import com.melsavan.frame.di.scope.ActivityScope;

import dagger.Provides;

import java.util.ArrayList;
import java.util.List;

@dagger.Module
public class CarManagerModule {
    CarContract.CarManagerView view;

    public CarManagerModule(CarContract.CarManagerView view) {
        this.view = view;
    }
    @ActivityScope
    @Provides
    CarContract.CarManagerView provideCarManagerView() {
        return view;
    }

    @ActivityScope
    @Provides
    List<CarManagerItem> provideListCarManagerItem(
            ){
        return new ArrayList<>();
    }

    @ActivityScope
    @Provides
    CarManagerAapter provideCarManagerAapter(List<CarManagerItem> data){
        return new CarManagerAapter(data);
    }



    @ActivityScope
    @Provides
    CarContract.CarManagerModel provideCarEditModel(CarManagerModel model) {
        return model;
    }
}
