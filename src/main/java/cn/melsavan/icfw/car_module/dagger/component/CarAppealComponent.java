/*
 * Declares the activity-scoped Dagger component that injects CarAppealActivity, taking bindings
 * from CarAppealModule and from AppComponent as its parent dependency.
 */
package cn.melsavan.icfw.car_module.dagger.component;

import cn.melsavan.icfw.car_module.dagger.module.CarAppealModule;
import cn.melsavan.icfw.car_module.mvp.ui.activity.CarAppealActivity;

import com.melsavan.frame.di.component.AppComponent;
import com.melsavan.frame.di.scope.ActivityScope;

import dagger.Component;

@ActivityScope
@Component(modules = CarAppealModule.class, dependencies = AppComponent.class)
public interface CarAppealComponent {
    void inject(CarAppealActivity activity);
}
