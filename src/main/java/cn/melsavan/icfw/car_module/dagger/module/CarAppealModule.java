/*
 * Supplies the appeal screen's bindings. It hands out the view given to the constructor, and it
 * binds the model contract to the concrete CarAppealModel that injection builds.
 */
package cn.melsavan.icfw.car_module.dagger.module;

import cn.melsavan.icfw.car_module.mvp.contract.CarContract;
import cn.melsavan.icfw.car_module.mvp.model.CarAppealModel;

import com.melsavan.frame.di.scope.ActivityScope;

import dagger.Module;
import dagger.Provides;

/**
 * 车辆申诉 的 dagger module
 *
 */
@Module
public class CarAppealModule {
    /**
     * Kept for the module's lifetime and returned unchanged; a null view here only fails later, in
     * the factory's not-null check.
     */
    CarContract.CarAppealView view;

    public CarAppealModule(CarContract.CarAppealView view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    CarContract.CarAppealView provideCarEditView() {
        return this.view;
    }

    @ActivityScope
    @Provides
    CarContract.CarAppealModel provideCarEditModel(CarAppealModel model) {
        return model;
    }
}
