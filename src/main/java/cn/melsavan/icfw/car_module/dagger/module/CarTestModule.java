/*
 * Binds the CarTestContract view passed to the constructor and maps the concrete CarTestModel onto
 * CarTestContract.Model. Both bindings are @ActivityScope, so one component reuses each instance.
 */
package cn.melsavan.icfw.car_module.dagger.module;

import cn.melsavan.icfw.car_module.mvp.contract.CarTestContract;
import cn.melsavan.icfw.car_module.mvp.model.CarTestModel;

import com.melsavan.frame.di.scope.ActivityScope;

import dagger.Provides;

@dagger.Module
public class CarTestModule {

    private CarTestContract.View view;

    public CarTestModule(CarTestContract.View view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    CarTestContract.View providecarTestView() {
        return view;
    }


    @ActivityScope
    @Provides
    CarTestContract.Model providecarTestModel(CarTestModel model) {
        return model;
    }
}
