/*
 * Declares the activity-scoped component implemented by DaggerServiceOnMapComponent. Its builder
 * needs ServiceOnMapModule and AppComponent before inject can supply the ServiceOnMapActivity
 * presenter.
 */
package cn.melsavan.icfw.service_module.dagger.component;

import cn.melsavan.icfw.service_module.dagger.module.ServiceOnMapModule;
import cn.melsavan.icfw.service_module.mvp.ui.activity.ServiceOnMapActivity;

import com.melsavan.frame.di.component.AppComponent;
import com.melsavan.frame.di.scope.ActivityScope;

import dagger.Component;

@ActivityScope
@Component(modules = ServiceOnMapModule.class, dependencies = AppComponent.class)
public interface ServiceOnMapComponent {
    void inject(ServiceOnMapActivity activity);
}
