/*
 * Declares the activity-scoped Dagger component that injects CarTroubleCheckActivity, taking
 * bindings from CarTroubleCheckModule and from AppComponent as its parent dependency.
 */
package cn.melsavan.icfw.car_module.dagger.component;

import cn.melsavan.icfw.car_module.dagger.module.CarTroubleCheckModule;
import cn.melsavan.icfw.car_module.mvp.ui.activity.CarTroubleCheckActivity;

import com.melsavan.frame.di.component.AppComponent;
import com.melsavan.frame.di.scope.ActivityScope;

import dagger.Component;

@ActivityScope
@Component(modules = CarTroubleCheckModule.class, dependencies = AppComponent.class)
public interface CarTroubleCheckComponent {
    void inject(CarTroubleCheckActivity activity);

}
