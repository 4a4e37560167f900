/*
 * Contract that DaggerSetupVehicleComponent implements. It requires SetupVehicleModule and
 * AppComponent, and the scope caches the vehicle model and view per component.
 */
package cn.melsavan.icfw.car_module.dagger.component;

import cn.melsavan.icfw.car_module.dagger.module.SetupVehicleModule;
import cn.melsavan.icfw.car_module.mvp.ui.activity.setupWizard.MatchingVehicleActivity;

import com.melsavan.frame.di.component.AppComponent;
import com.melsavan.frame.di.scope.ActivityScope;

import dagger.Component;

@ActivityScope
@Component(
  modules = SetupVehicleModule.class,
  dependencies = AppComponent.class
)
public interface SetupVehicleComponent {
    /**
     * The implementation hands MatchingVehicleActivity freshly built VehiclePresenter instances.
     */
    void inject(MatchingVehicleActivity activity);
}
