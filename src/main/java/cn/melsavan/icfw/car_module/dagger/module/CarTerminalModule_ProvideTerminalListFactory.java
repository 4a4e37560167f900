/*
 * Dagger factory for the terminal list. Both get() and the static proxy call
 * CarTerminalModule.provideTerminalList, which returns a new empty ArrayList on each call.
 */
package cn.melsavan.icfw.car_module.dagger.module;

import cn.melsavan.icfw.car_module.mvp.model.entity.TerminalData;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

public final class CarTerminalModule_ProvideTerminalListFactory implements Factory<List<TerminalData>> {
  private final CarTerminalModule module;

  public CarTerminalModule_ProvideTerminalListFactory(CarTerminalModule module) {
    this.module = module;
  }

  @Override
  public List<TerminalData> get() {
    // Each call yields a fresh list, so sharing one list between the adapter and other users
    // relies on the binding's @ActivityScope, not on this factory.
    return Preconditions.checkNotNull(
        module.provideTerminalList(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static CarTerminalModule_ProvideTerminalListFactory create(CarTerminalModule module) {
    return new CarTerminalModule_ProvideTerminalListFactory(module);
  }

  /** Proxies {@link CarTerminalModule#provideTerminalList()}. */
  public static List<TerminalData> proxyProvideTerminalList(CarTerminalModule instance) {
    return Preconditions.checkNotNull(
        instance.provideTerminalList(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
