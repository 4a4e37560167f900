/*
 * Declares the activity-scoped Dagger component that injects NewCarSelectAllSeriesActivity, taking
 * bindings from CarSeriesModule and from AppComponent as its parent dependency.
 */
package cn.melsavan.icfw.car_module.dagger.component;

import cn.melsavan.icfw.car_module.dagger.module.CarSeriesModule;
import cn.melsavan.icfw.car_module.mvp.ui.activity.NewCarSelectAllSeriesActivity;

import com.melsavan.frame.di.component.AppComponent;
import com.melsavan.frame.di.scope.ActivityScope;

import dagger.Component;

@ActivityScope
@Component(modules = CarSeriesModule.class, dependencies = AppComponent.class)
public interface CarSeriesComponent {
    void inject(NewCarSelectAllSeriesActivity activity);

}
