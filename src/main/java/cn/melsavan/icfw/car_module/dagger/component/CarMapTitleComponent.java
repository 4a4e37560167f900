/*
 * Declares the activity-scoped Dagger component that injects CarMapTitleFragment, taking bindings
 * from CarMapTitleModule and from AppComponent as its parent dependency.
 */
package cn.melsavan.icfw.car_module.dagger.component;

import cn.melsavan.icfw.car_module.dagger.module.CarMapTitleModule;
import cn.melsavan.icfw.car_module.mvp.ui.fragment.CarMapTitleFragment;

import com.melsavan.frame.di.component.AppComponent;
import com.melsavan.frame.di.scope.ActivityScope;

import dagger.Component;

@ActivityScope
@Component(modules = CarMapTitleModule.class, dependencies = AppComponent.class)
public interface CarMapTitleComponent {
    void inject(CarMapTitleFragment fragment);

}
