/*
 * Contract that DaggerSetupDeviceInfoComponent implements. Its builder needs both
 * SetupDeviceInfoModule and AppComponent, and the scope caches the model and view per component.
 */
package cn.melsavan.icfw.car_module.dagger.component;

import cn.melsavan.icfw.car_module.dagger.module.SetupDeviceInfoModule;
import cn.melsavan.icfw.car_module.mvp.ui.activity.setupWizard.DeviceInfoActivity;

import com.melsavan.frame.di.component.AppComponent;
import com.melsavan.frame.di.scope.ActivityScope;

import dagger.Component;

@ActivityScope
@Component(
  modules = SetupDeviceInfoModule.class,
  dependencies = AppComponent.class
)
public interface SetupDeviceInfoComponent {
    /**
     * The implementation gives DeviceInfoActivity a DeviceInfoPresenter through both member
     * injectors.
     */
    void inject(DeviceInfoActivity activity);
}
