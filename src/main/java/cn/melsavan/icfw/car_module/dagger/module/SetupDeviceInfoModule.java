/*
 * Dagger module supplying the setup device info screen's view and model contract types, each bound
 * once per activity scope.
 */
package cn.melsavan.icfw.car_module.dagger.module;

import cn.melsavan.icfw.car_module.mvp.contract.SetupContract;
import cn.melsavan.icfw.car_module.mvp.model.SetupDeviceInfoModel;

import com.melsavan.frame.di.scope.ActivityScope;

import dagger.Module;
import dagger.Provides;

@Module
public class SetupDeviceInfoModule {

    SetupContract.SetupDeviceInfoView view;

    public SetupDeviceInfoModule(SetupContract.SetupDeviceInfoView view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    SetupContract.SetupDeviceInfoView provideView() {
        return view;
    }

    /**
     * Returns the injected SetupDeviceInfoModel unchanged, typed as the contract interface.
     */
    @ActivityScope
    @Provides
    SetupContract.SetupDeviceInfoModel provideModel(SetupDeviceInfoModel model){
        return model;
    }

}
