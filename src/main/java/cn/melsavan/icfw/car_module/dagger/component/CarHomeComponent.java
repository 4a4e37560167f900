/*
 * Declares the activity-scoped component that injects CarMapFragment. It merges bindings from
 * CarHomeModule and ControlModule, which ControlComponent also uses, with AppComponent as parent.
 */
package cn.melsavan.icfw.car_module.dagger.component;

import cn.melsavan.icfw.car_module.dagger.module.CarHomeModule;
import cn.melsavan.icfw.car_module.dagger.module.ControlModule;
import cn.melsavan.icfw.car_module.mvp.ui.fragment.CarMapFragment;

import com.melsavan.frame.di.component.AppComponent;
import com.melsavan.frame.di.scope.ActivityScope;

import dagger.Component;

@ActivityScope
@Component(modules = {CarHomeModule.class,ControlModule.class}, dependencies = AppComponent.class)
public interface CarHomeComponent {
    void inject(CarMapFragment fragment);
}
