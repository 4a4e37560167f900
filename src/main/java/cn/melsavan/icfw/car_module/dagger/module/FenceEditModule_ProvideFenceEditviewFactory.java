/*
 * Hands out the CarContract.FenceEditview held by FenceEditModule, failing fast if the module
 * yields null.
 */
package cn.melsavan.icfw.car_module.dagger.module;

import cn.melsavan.icfw.car_module.mvp.contract.CarContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FenceEditModule_ProvideFenceEditviewFactory implements Factory<CarContract.FenceEditview> {
  private final FenceEditModule module;

  public FenceEditModule_ProvideFenceEditviewFactory(FenceEditModule module) {
    this.module = module;
  }

  @Override
  public CarContract.FenceEditview get() {
    // Takes no dependencies, and each call simply asks the module again, so a null view surfaces
    // here as a NullPointerException, not later at use.
    return
        Preconditions.checkNotNull(
            module.provideFenceEditview(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Only stores the module; no view is read until get() runs.
   */
  public static FenceEditModule_ProvideFenceEditviewFactory create(FenceEditModule module) {
    return new FenceEditModule_ProvideFenceEditviewFactory(module);
  }

  /** Proxies {@link FenceEditModule#provideFenceEditview()}. */
  public static CarContract.FenceEditview proxyProvideFenceEditview(FenceEditModule instance) {
    // Same lookup and null check, done against a module instance the caller supplies.
    return
        Preconditions.checkNotNull(
            instance.provideFenceEditview(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
