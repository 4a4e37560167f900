/*
 * Dagger module for the car home screen. It returns the CarHomeView passed to its constructor and
 * exposes an injected CarHomeModel as the CarContract.CarHomeModel interface, with both bindings
 * marked ActivityScope.
 */
package cn.melsavan.icfw.car_module.dagger.module;

import cn.melsavan.icfw.car_module.mvp.contract.CarContract;
import cn.melsavan.icfw.car_module.mvp.model.CarHomeModel;

import com.melsavan.frame.di.scope.ActivityScope;

import dagger.Provides;

@dagger.Module
public class CarHomeModule {
    CarContract.CarHomeView homeView;

    public CarHomeModule(CarContract.CarHomeView view){
        this.homeView = view;
    }

    @ActivityScope
    @Provides
    CarContract.CarHomeView provideCarHomeView() {
        return homeView;
    }

    @ActivityScope
    @Provides
    CarContract.CarHomeModel  provideCarHomeModel(CarHomeModel model) {
        return model;
    }

}
