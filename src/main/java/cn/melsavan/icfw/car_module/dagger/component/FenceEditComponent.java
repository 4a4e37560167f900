/*
 * Declares one activity-scoped Dagger graph that serves two screens, FenceEditActivity and
 * CityListActivity. Both draw on FenceEditModule plus what AppComponent exposes.
 */
package cn.melsavan.icfw.car_module.dagger.component;

import cn.melsavan.icfw.car_module.dagger.module.FenceEditModule;
import cn.melsavan.icfw.car_module.mvp.ui.activity.CityListActivity;
import cn.melsavan.icfw.car_module.mvp.ui.activity.FenceEditActivity;

import com.melsavan.frame.di.component.AppComponent;
import com.melsavan.frame.di.scope.ActivityScope;

import dagger.Component;

@ActivityScope
@Component(
  modules = FenceEditModule.class,
  dependencies = AppComponent.class
)
public interface FenceEditComponent {
    void inject(FenceEditActivity activity);
    /**
     * A second inject overload lets one component instance of this type fill CityListActivity too.
     */
    void inject(CityListActivity activity);
}
