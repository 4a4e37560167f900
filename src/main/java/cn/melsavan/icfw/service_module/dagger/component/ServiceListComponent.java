/*
 * Declares an activity-scoped Dagger component that combines ServiceListModule bindings with
 * objects exposed by AppComponent and fills the injected fields of ServiceListActivity.
 */
package cn.melsavan.icfw.service_module.dagger.component;

import cn.melsavan.icfw.service_module.dagger.module.ServiceListModule;
import cn.melsavan.icfw.service_module.mvp.ui.activity.ServiceListActivity;

import com.melsavan.frame.di.component.AppComponent;
import com.melsavan.frame.di.scope.ActivityScope;

import dagger.Component;

@ActivityScope
@Component(modules = ServiceListModule.class, dependencies = AppComponent.class)
public interface ServiceListComponent {
    void inject(ServiceListActivity activity);
}
