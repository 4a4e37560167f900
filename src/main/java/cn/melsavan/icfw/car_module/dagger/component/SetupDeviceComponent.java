/*
 * Declares the activity-scoped Dagger graph for SetupDeviceActivity in the setup wizard, combining
 * SetupDeviceModule with the dependencies AppComponent exposes.
 */
package cn.melsavan.icfw.car_module.dagger.component;

import cn.melsavan.icfw.car_module.dagger.module.SetupDeviceModule;
import cn.melsavan.icfw.car_module.mvp.ui.activity.setupWizard.SetupDeviceActivity;

import com.melsavan.frame.di.component.AppComponent;
import com.melsavan.frame.di.scope.ActivityScope;

import dagger.Component;

@ActivityScope
@Component(
        modules = SetupDeviceModule.class,
        dependencies = AppComponent.class
)
public interface SetupDeviceComponent {
    /**
     * Injects the given activity's fields.
     */
    void inject(SetupDeviceActivity activity);
}
