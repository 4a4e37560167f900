/*
 * Dagger module for the home map screen: it keeps the view handed to its constructor and returns
 * it, and passes an injected CarHomeMapModel through as the CarContract.CarHomeMapModel interface,
 * both under @ActivityScope.
 */
package cn.melsavan.icfw.car_module.dagger.module;

import cn.melsavan.icfw.car_module.mvp.contract.CarContract;
import cn.melsavan.icfw.car_module.mvp.model.CarHomeMapModel;

import com.melsavan.frame.di.scope.ActivityScope;

import dagger.Provides;

@dagger.Module
public class CarMapModule {
    CarContract.CarHomeMapView homeMapView;

    public CarMapModule(CarContract.CarHomeMapView view) {
        homeMapView = view;
    }

    @ActivityScope
    @Provides
    CarContract.CarHomeMapView provideCarHomeMapView() {
        return homeMapView;
    }

    @ActivityScope
    @Provides
    CarContract.CarHomeMapModel provideCarHomeMapModel(CarHomeMapModel model) {
        return model;
    }
}
