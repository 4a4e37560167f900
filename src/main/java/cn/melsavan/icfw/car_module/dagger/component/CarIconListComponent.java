/*
 * Declares the activity-scoped Dagger component that injects CarIconActivity, taking bindings from
 * CarIconListModule and from AppComponent as its parent dependency.
 */
package cn.melsavan.icfw.car_module.dagger.component;

import cn.melsavan.icfw.car_module.dagger.module.CarIconListModule;
import cn.melsavan.icfw.car_module.mvp.ui.activity.CarIconActivity;

import com.melsavan.frame.di.component.AppComponent;
import com.melsavan.frame.di.scope.ActivityScope;

import dagger.Component;

@ActivityScope
@Component(modules = CarIconListModule.class, dependencies = AppComponent.class)
public interface CarIconListComponent {
    void inject(CarIconActivity activity);

}
