/*
 * Adapts ControlModule.provideCarControlMenuItems to Dagger's Factory interface. Each get() asks
 * the module for the item list and throws a NullPointerException with the given message if it
 * returns null. create() wraps a module in a new factory, and the static proxy method runs the
 * same checked call on a module passed in, with no factory needed.
 */
package cn.melsavan.icfw.car_module.dagger.module;

import cn.melsavan.icfw.car_module.mvp.ui.adapter.entity.CarControlMenuItem;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

public final class ControlModule_ProvideCarControlMenuItemsFactory implements Factory<List<CarControlMenuItem>> {
  private final ControlModule module;

  public ControlModule_ProvideCarControlMenuItemsFactory(ControlModule module) {
    this.module = module;
  }

  @Override
  public List<CarControlMenuItem> get() {
    return Preconditions.checkNotNull(
        module.provideCarControlMenuItems(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ControlModule_ProvideCarControlMenuItemsFactory create(ControlModule module) {
    return new ControlModule_ProvideCarControlMenuItemsFactory(module);
  }

  public static List<CarControlMenuItem> proxyProvideCarControlMenuItems(ControlModule instance) {
    return Preconditions.checkNotNull(
        instance.provideCarControlMenuItems(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
