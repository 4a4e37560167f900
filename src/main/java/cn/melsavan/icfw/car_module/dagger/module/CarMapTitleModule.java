/*
 * Dagger module for the map title bar: it returns the CarMapTitleView given to its constructor and
 * exposes an injected CarMapTitleModel under the CarContract.CarMapTitleModel interface, both
 * under @ActivityScope.
 */
package cn.melsavan.icfw.car_module.dagger.module;

import cn.melsavan.icfw.car_module.mvp.contract.CarContract;
import cn.melsavan.icfw.car_module.mvp.model.CarMapTitleModel;

import com.melsavan.frame.di.scope.ActivityScope;

import dagger.Provides;

@dagger.Module
public class CarMapTitleModule {
    CarContract.CarMapTitleView view;

    public CarMapTitleModule(CarContract.CarMapTitleView view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    CarContract.CarMapTitleView provideCarMapTitleView() {
        return view;
    }

    @ActivityScope
    @Provides
    CarContract.CarMapTitleModel provideCarMapTitleModel(CarMapTitleModel model) {
        return model;
    }

}
