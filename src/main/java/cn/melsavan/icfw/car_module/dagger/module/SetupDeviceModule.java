/*
 * Dagger module for the setup device screen. It binds the view passed to its constructor,
 * SetupDeviceModel as its contract, an empty SetupDeviceItem list, and a SetupDeviceAdapter built
 * on that list. Dagger supplies the list binding to provideAdapter, so the adapter receives the
 * list from provideSetupDeviceItemList.
 */
package cn.melsavan.icfw.car_module.dagger.module;

import cn.melsavan.icfw.car_module.mvp.contract.SetupContract;
import cn.melsavan.icfw.car_module.mvp.model.SetupDeviceModel;
import cn.melsavan.icfw.car_module.mvp.ui.adapter.SetupDeviceAdapter;
import cn.melsavan.icfw.car_module.mvp.ui.adapter.entity.SetupDeviceItem;

import com.melsavan.frame.di.scope.ActivityScope;

import dagger.Module;
import dagger.Provides;

import java.util.ArrayList;
import java.util.List;

@Module
public class SetupDeviceModule {

    SetupContract.SetupDeviceView view;

    public SetupDeviceModule(SetupContract.SetupDeviceView view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    SetupContract.SetupDeviceView provideView() {
        return view;
    }

    @ActivityScope
    @Provides
    SetupContract.SetupDeviceModel provideModel(SetupDeviceModel model){
        return model;
    }

    @ActivityScope
    @Provides
    SetupDeviceAdapter provideAdapter(List<SetupDeviceItem> infoList) {
        return new SetupDeviceAdapter(infoList);
    }

    /**
     * A new, empty ArrayList, so the screen starts with no items.
     */
    @ActivityScope
    @Provides
    List<SetupDeviceItem> provideSetupDeviceItemList() {
        return new ArrayList<SetupDeviceItem>();
    }

}
