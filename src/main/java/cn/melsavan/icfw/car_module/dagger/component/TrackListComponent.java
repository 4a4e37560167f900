/*
 * Contract that DaggerTrackListComponent implements. It requires AppComponent and TrackListModule,
 * and under this scope even the presenter is cached once per component.
 */
package cn.melsavan.icfw.car_module.dagger.component;

import cn.melsavan.icfw.car_module.dagger.module.TrackListModule;
import cn.melsavan.icfw.car_module.mvp.ui.activity.TrackListActivity;

import com.melsavan.frame.di.component.AppComponent;
import com.melsavan.frame.di.scope.ActivityScope;

import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class, modules = TrackListModule.class)
public interface TrackListComponent {
  /**
   * Both member injectors receive the same cached TrackListPresenter.
   */
  void inject(TrackListActivity activity);
}
