/*
 * Dagger factory that returns the TerminalView held by a CarTerminalModule, as passed to that
 * module's constructor. Both get() and the static proxy call provideCarEditView and throw
 * NullPointerException if it yields null. A module built with a null view therefore fails here on
 * the first request.
 */
package cn.melsavan.icfw.car_module.dagger.module;

import cn.melsavan.icfw.car_module.mvp.contract.CarTerminalContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CarTerminalModule_ProvideCarEditViewFactory implements Factory<CarTerminalContract.TerminalView> {
  private final CarTerminalModule module;

  public CarTerminalModule_ProvideCarEditViewFactory(CarTerminalModule module) {
    this.module = module;
  }

  @Override
  public CarTerminalContract.TerminalView get() {
    return Preconditions.checkNotNull(
        module.provideCarEditView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static CarTerminalModule_ProvideCarEditViewFactory create(CarTerminalModule module) {
    return new CarTerminalModule_ProvideCarEditViewFactory(module);
  }

  /** Proxies {@link CarTerminalModule#provideCarEditView()}. */
  public static CarTerminalContract.TerminalView proxyProvideCarEditView(CarTerminalModule instance) {
    return Preconditions.checkNotNull(
        instance.provideCarEditView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
