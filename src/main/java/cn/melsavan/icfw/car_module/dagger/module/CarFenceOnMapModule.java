/*
 * Dagger module for the fence-on-map screen. It returns the view handed to its constructor and
 * exposes an injected CarHomeMapModel under the CarContract.CarHomeMapModel interface, with both
 * bindings marked ActivityScope.
 */
package cn.melsavan.icfw.car_module.dagger.module;

import cn.melsavan.icfw.car_module.mvp.contract.CarContract;
import cn.melsavan.icfw.car_module.mvp.model.CarHomeMapModel;

import com.melsavan.frame.di.scope.ActivityScope;

import dagger.Provides;

@dagger.Module
public class CarFenceOnMapModule {
    CarContract.IFenceOnMapView view;

    public CarFenceOnMapModule(CarContract.IFenceOnMapView view) {
        this.view = view;
    }
    @ActivityScope
    @Provides
    CarContract.IFenceOnMapView provideFenceOnMapView() {
        return view;
    }
    @ActivityScope
    @Provides
    CarContract.CarHomeMapModel  provideCarMapModel(CarHomeMapModel model) {
        return model;
    }
}
