/*
 * Declares the activity-scoped Dagger component that injects CarManagerActivity, taking bindings
 * from CarManagerModule and from AppComponent as its parent dependency.
 */
package cn.melsavan.icfw.car_module.dagger.component;

import cn.melsavan.icfw.car_module.dagger.module.CarManagerModule;
import cn.melsavan.icfw.car_module.mvp.ui.activity.CarManagerActivity;

import com.melsavan.frame.di.component.AppComponent;
import com.melsavan.frame.di.scope.ActivityScope;

import dagger.Component;

@ActivityScope
@Component(modules = CarManagerModule.class, dependencies = AppComponent.class)
public interface CarManagerComponent {
    void inject(CarManagerActivity activity);

}
