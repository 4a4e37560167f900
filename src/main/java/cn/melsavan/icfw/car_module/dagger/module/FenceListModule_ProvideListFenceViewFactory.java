/*
 * Hands out the ListFenceView passed to FenceListModule's constructor, refusing null.
 */
package cn.melsavan.icfw.car_module.dagger.module;

import cn.melsavan.icfw.car_module.mvp.contract.CarContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FenceListModule_ProvideListFenceViewFactory
    implements Factory<CarContract.ListFenceView> {
  private final FenceListModule module;

  public FenceListModule_ProvideListFenceViewFactory(FenceListModule module) {
    this.module = module;
  }

  @Override
  public CarContract.ListFenceView get() {
    // Returns the module's stored view field each time; a module built with a null view fails here
    // with NullPointerException.
    return
        Preconditions.checkNotNull(
            module.provideListFenceView(),
            "Cannot return null from a non-@Nullable @Provides method");
  }

  public static FenceListModule_ProvideListFenceViewFactory create(FenceListModule module) {
    return new FenceListModule_ProvideListFenceViewFactory(module);
  }

  /** Proxies {@link FenceListModule#provideListFenceView()}. */
  public static CarContract.ListFenceView proxyProvideListFenceView(FenceListModule instance) {
    // Same lookup against a module the caller supplies, with the same null rule.
    return
        Preconditions.checkNotNull(
            instance.provideListFenceView(),
            "Cannot return null from a non-@Nullable @Provides method");
  }
}
