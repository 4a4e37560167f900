/*
 * Declares the activity-scoped Dagger graph for FenceListActivity, built from FenceListModule and
 * the bindings AppComponent exposes.
 */
package cn.melsavan.icfw.car_module.dagger.component;

import cn.melsavan.icfw.car_module.dagger.module.FenceListModule;
import cn.melsavan.icfw.car_module.mvp.ui.activity.FenceListActivity;

import com.melsavan.frame.di.component.AppComponent;
import com.melsavan.frame.di.scope.ActivityScope;

import dagger.Component;

@ActivityScope
@Component(
  modules = FenceListModule.class,
  dependencies = AppComponent.class
)
public interface FenceListComponent {
    /**
     * Dagger fills the activity's injectable members when this is called.
     */
    void inject(FenceListActivity fenceActivity);
}
