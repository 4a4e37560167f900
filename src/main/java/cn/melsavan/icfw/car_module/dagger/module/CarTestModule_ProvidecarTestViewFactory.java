/*
 * Dagger factory that returns the CarTestContract.View stored in a CarTestModule. Both get() and
 * the static proxy call providecarTestView and throw NullPointerException when it is null. A
 * module constructed with a null view therefore fails on the first lookup, not later when the view
 * is used.
 */
package cn.melsavan.icfw.car_module.dagger.module;

import cn.melsavan.icfw.car_module.mvp.contract.CarTestContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CarTestModule_ProvidecarTestViewFactory implements Factory<CarTestContract.View> {
  private final CarTestModule module;

  public CarTestModule_ProvidecarTestViewFactory(CarTestModule module) {
    this.module = module;
  }

  @Override
  public CarTestContract.View get() {
    return Preconditions.checkNotNull(
        module.providecarTestView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static CarTestModule_ProvidecarTestViewFactory create(CarTestModule module) {
    return new CarTestModule_ProvidecarTestViewFactory(module);
  }

  /** Proxies {@link CarTestModule#providecarTestView()}. */
  public static CarTestContract.View proxyProvidecarTestView(CarTestModule instance) {
    return Preconditions.checkNotNull(
        instance.providecarTestView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
