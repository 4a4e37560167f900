/*
 * Declares the activity-scoped Dagger graph for SetupWizardActivity, built from SetupModule plus
 * the bindings AppComponent exposes.
 */
package cn.melsavan.icfw.car_module.dagger.component;

import cn.melsavan.icfw.car_module.dagger.module.SetupModule;
import cn.melsavan.icfw.car_module.mvp.ui.activity.setupWizard.SetupWizardActivity;

import com.melsavan.frame.di.component.AppComponent;
import com.melsavan.frame.di.scope.ActivityScope;

import dagger.Component;

@ActivityScope
@Component(
  modules = SetupModule.class,
  dependencies = AppComponent.class
)
public interface SetupComponent {
    /**
     * Fills the wizard activity's injectable fields.
     */
    void inject(SetupWizardActivity activity);
}
