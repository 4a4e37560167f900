/*
 * Declares the activity-scoped Dagger component that injects CarDrivingRecordActivity, taking
 * bindings from CarDrivingRecordModule and from AppComponent as its parent dependency.
 */
package cn.melsavan.icfw.car_module.dagger.component;

import cn.melsavan.icfw.car_module.dagger.module.CarDrivingRecordModule;
import cn.melsavan.icfw.car_module.mvp.ui.activity.CarDrivingRecordActivity;

import com.melsavan.frame.di.component.AppComponent;
import com.melsavan.frame.di.scope.ActivityScope;

import dagger.Component;

@ActivityScope
@Component(modules = CarDrivingRecordModule.class, dependencies = AppComponent.class)
public interface CarDrivingRecordComponent {
    void inject(CarDrivingRecordActivity activity);

}
