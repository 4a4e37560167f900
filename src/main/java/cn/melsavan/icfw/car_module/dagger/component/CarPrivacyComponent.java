/*
 * Declares the activity-scoped Dagger component that injects PrivacyActivity, taking bindings from
 * CarPrivacyModule and from AppComponent as its parent dependency.
 */
package cn.melsavan.icfw.car_module.dagger.component;

import cn.melsavan.icfw.car_module.dagger.module.CarPrivacyModule;
import cn.melsavan.icfw.car_module.mvp.ui.activity.PrivacyActivity;

import com.melsavan.frame.di.component.AppComponent;
import com.melsavan.frame.di.scope.ActivityScope;

import dagger.Component;

@ActivityScope
@Component(modules = CarPrivacyModule.class, dependencies = AppComponent.class)
public interface CarPrivacyComponent {
    void inject(PrivacyActivity activity);

}
