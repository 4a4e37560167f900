/*
 * Declares the activity-scoped Dagger component that injects CarTestActivity, taking bindings from
 * CarTestModule and AppComponent as its parent dependency.
 */
package cn.melsavan.icfw.car_module.dagger.component;

import cn.melsavan.icfw.car_module.dagger.module.CarTestModule;
import cn.melsavan.icfw.car_module.mvp.ui.activity.CarTestActivity;

import com.melsavan.frame.di.component.AppComponent;
import com.melsavan.frame.di.scope.ActivityScope;

import dagger.Component;

@ActivityScope
@Component(modules = CarTestModule.class, dependencies = AppComponent.class)
public interface CarTestComponent {
    void inject(CarTestActivity activity);

}
