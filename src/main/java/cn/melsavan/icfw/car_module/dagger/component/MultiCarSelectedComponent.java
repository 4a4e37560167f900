/*
 * Declares the activity-scoped Dagger graph for MultiCarSelectedActivity, combining
 * MultiCarSelectedModule with the bindings AppComponent exposes.
 */
package cn.melsavan.icfw.car_module.dagger.component;

import cn.melsavan.icfw.car_module.dagger.module.MultiCarSelectedModule;
import cn.melsavan.icfw.car_module.mvp.ui.activity.MultiCarSelectedActivity;

import com.melsavan.frame.di.component.AppComponent;
import com.melsavan.frame.di.scope.ActivityScope;

import dagger.Component;

@ActivityScope
@Component(
  modules = MultiCarSelectedModule.class,
  dependencies = AppComponent.class
)
public interface MultiCarSelectedComponent {
    /**
     * Members are injected into the given activity instance.
     */
    void inject(MultiCarSelectedActivity activity);
}
