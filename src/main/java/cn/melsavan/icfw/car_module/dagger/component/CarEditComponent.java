/*
 * Declares one activity-scoped component that injects two fragments, CarEditFragment and
 * CarAddFriendCarFragment, both fed by CarEditModule plus AppComponent. Scoped bindings are shared
 * only within one built component.
 */
package cn.melsavan.icfw.car_module.dagger.component;

import cn.melsavan.icfw.car_module.dagger.module.CarEditModule;
import cn.melsavan.icfw.car_module.mvp.ui.fragment.CarAddFriendCarFragment;
import cn.melsavan.icfw.car_module.mvp.ui.fragment.CarEditFragment;

import com.melsavan.frame.di.component.AppComponent;
import com.melsavan.frame.di.scope.ActivityScope;

import dagger.Component;

@ActivityScope
@Component(modules = CarEditModule.class, dependencies = AppComponent.class)
public interface CarEditComponent {
    void inject(CarEditFragment fragment);
    void inject(CarAddFriendCarFragment fragment);

}
