/*
 * Declares an activity-scoped Dagger component that combines SearchResultModule bindings with
 * objects exposed by AppComponent and fills the injected fields of SearchResultActivity.
 */
package cn.melsavan.icfw.service_module.dagger.component;

import cn.melsavan.icfw.service_module.dagger.module.SearchResultModule;
import cn.melsavan.icfw.service_module.mvp.ui.activity.SearchResultActivity;

import com.melsavan.frame.di.component.AppComponent;
import com.melsavan.frame.di.scope.ActivityScope;

import dagger.Component;

@ActivityScope
@Component(modules = SearchResultModule.class, dependencies = AppComponent.class)
public interface SearchResultComponent {
    void inject(SearchResultActivity activity);
}
