/*
 * Dagger module for the installed-terminal screen. It binds the InstalledView passed in,
 * SetupModel as the InstalledModel contract, an empty InstalledTerminalData list, and a
 * SetupWizardAdapter built on that list. Factory class names follow the method names; for example,
 * provideListTrackModel gives SetupModule_ProvideListTrackModelFactory.
 */
package cn.melsavan.icfw.car_module.dagger.module;

import cn.melsavan.icfw.car_module.mvp.contract.SetupContract;
import cn.melsavan.icfw.car_module.mvp.model.SetupModel;
import cn.melsavan.icfw.car_module.mvp.ui.adapter.SetupWizardAdapter;
import cn.melsavan.icfw.car_module.mvp.ui.adapter.entity.InstalledTerminalData;

import com.melsavan.frame.di.scope.ActivityScope;

import dagger.Module;
import dagger.Provides;

import java.util.ArrayList;
import java.util.List;

@Module
public class SetupModule {

    SetupContract.InstalledView view;

    public SetupModule(SetupContract.InstalledView view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    SetupContract.InstalledView provideInstalledView() {
        return view;
    }


    /**
     * Binds SetupModel to InstalledModel by returning the injected instance as it is.
     */
    @ActivityScope
    @Provides
    SetupContract.InstalledModel provideListTrackModel(SetupModel model){
        return model;
    }

    @ActivityScope
    @Provides
    SetupWizardAdapter provideSetupWizardAdapter(List<InstalledTerminalData> list) {
        return new SetupWizardAdapter(list);
    }

    @ActivityScope
    @Provides
    List<InstalledTerminalData> provideSetupDeviceItemList() {
        return new ArrayList<InstalledTerminalData>();
    }

}
