/*
 * Dagger module binding the vehicle setup screen's view, taken from the constructor, and its
 * model, the injected SetupVehicleModel returned as SetupContract.SetupVehicleModel, each within
 * the activity scope.
 */
package cn.melsavan.icfw.car_module.dagger.module;

import cn.melsavan.icfw.car_module.mvp.contract.SetupContract;
import cn.melsavan.icfw.car_module.mvp.model.SetupVehicleModel;

import com.melsavan.frame.di.scope.ActivityScope;

import dagger.Module;
import dagger.Provides;

@Module
public class SetupVehicleModule {

    SetupContract.SetupVehicleView view;

    public SetupVehicleModule(SetupContract.SetupVehicleView view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    SetupContract.SetupVehicleView provideSetupVehicleView() {
        return view;
    }

    @ActivityScope
    @Provides
    SetupContract.SetupVehicleModel provideSetupVehicleModel(SetupVehicleModel model){
        return model;
    }

}
