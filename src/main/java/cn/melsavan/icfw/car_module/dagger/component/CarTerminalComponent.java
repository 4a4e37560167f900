/*
 * Declares one activity-scoped component that injects four terminal screens from CarTerminalModule
 * and AppComponent. Any screens injected by the same component instance share that module's scoped
 * bindings.
 */
package cn.melsavan.icfw.car_module.dagger.component;

import cn.melsavan.icfw.car_module.dagger.module.CarTerminalModule;
import cn.melsavan.icfw.car_module.mvp.ui.activity.TerminalAddActivity;
import cn.melsavan.icfw.car_module.mvp.ui.activity.TerminalInfoActivity;
import cn.melsavan.icfw.car_module.mvp.ui.activity.TerminalManagerActivity;
import cn.melsavan.icfw.car_module.mvp.ui.activity.terminalBinding.TerminalBindingActivity;

import com.melsavan.frame.di.component.AppComponent;
import com.melsavan.frame.di.scope.ActivityScope;

import dagger.Component;

@ActivityScope
@Component(modules = CarTerminalModule.class, dependencies = AppComponent.class)
public interface CarTerminalComponent {
    /**
     * Java chooses among these overloads by the argument's static type, so the declared type picks
     * which screen's members are set.
     */
    void inject(TerminalAddActivity activity);
    void inject(TerminalInfoActivity activity);
    void inject(TerminalManagerActivity activity);
    void inject(TerminalBindingActivity activity);

}
