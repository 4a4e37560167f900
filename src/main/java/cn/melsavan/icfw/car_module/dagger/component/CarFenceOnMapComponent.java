/*
 * Declares the activity-scoped Dagger component that injects FenceMapActivity, taking bindings
 * from CarFenceOnMapModule and from AppComponent as its parent dependency.
 */
package cn.melsavan.icfw.car_module.dagger.component;

import cn.melsavan.icfw.car_module.dagger.module.CarFenceOnMapModule;
import cn.melsavan.icfw.car_module.mvp.ui.activity.FenceMapActivity;

import com.melsavan.frame.di.component.AppComponent;
import com.melsavan.frame.di.scope.ActivityScope;

import dagger.Component;

@ActivityScope
@Component(modules = CarFenceOnMapModule.class, dependencies = AppComponent.class)
public interface CarFenceOnMapComponent {
    void inject(FenceMapActivity activity);

}
