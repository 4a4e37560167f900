/*
 * Declares the activity-scoped Dagger component that injects ControlActivity, taking bindings from
 * ControlModule and AppComponent as its parent dependency.
 */
package cn.melsavan.icfw.car_module.dagger.component;

import cn.melsavan.icfw.car_module.dagger.module.ControlModule;
import cn.melsavan.icfw.car_module.mvp.ui.activity.ControlActivity;

import com.melsavan.frame.di.component.AppComponent;
import com.melsavan.frame.di.scope.ActivityScope;

import dagger.Component;

@ActivityScope
@Component(modules = ControlModule.class, dependencies = AppComponent.class)
public interface ControlComponent {
    void inject(ControlActivity activity);
}
