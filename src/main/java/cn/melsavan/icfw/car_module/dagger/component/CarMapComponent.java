/*
 * Declares the activity-scoped Dagger component that injects CarMapActivity, taking bindings from
 * CarMapModule and AppComponent as its parent dependency.
 */
package cn.melsavan.icfw.car_module.dagger.component;

import cn.melsavan.icfw.car_module.dagger.module.CarMapModule;
import cn.melsavan.icfw.car_module.mvp.ui.activity.CarMapActivity;

import com.melsavan.frame.di.component.AppComponent;
import com.melsavan.frame.di.scope.ActivityScope;

import dagger.Component;

@ActivityScope
@Component(modules = CarMapModule.class, dependencies = AppComponent.class)
public interface CarMapComponent {
    void inject(CarMapActivity activity);

}
