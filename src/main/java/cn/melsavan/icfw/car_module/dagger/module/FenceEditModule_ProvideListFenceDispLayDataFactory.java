/*
 * Yields the List<FenceDispLayData> from FenceEditModule.provideListFenceDispLayData, with null
 * refused; the adapter factory in this package reads its list through a provider of this type.
 */
package cn.melsavan.icfw.car_module.dagger.module;

import cn.melsavan.icfw.car_module.mvp.model.entity.fence.FenceDispLayData;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

public final class FenceEditModule_ProvideListFenceDispLayDataFactory
    implements Factory<List<FenceDispLayData>> {
  private final FenceEditModule module;

  public FenceEditModule_ProvideListFenceDispLayDataFactory(FenceEditModule module) {
    this.module = module;
  }

  @Override
  public List<FenceDispLayData> get() {
    // No state is kept here, so two calls mean two module calls; whether they return the same list
    // is up to the module, not this factory.
    return
        Preconditions.checkNotNull(
            module.provideListFenceDispLayData(),
            "Cannot return null from a non-@Nullable @Provides method");
  }

  public static FenceEditModule_ProvideListFenceDispLayDataFactory create(FenceEditModule module) {
    return new FenceEditModule_ProvideListFenceDispLayDataFactory(module);
  }

  /** Proxies {@link FenceEditModule#provideListFenceDispLayData()}. */
  public static List<FenceDispLayData> proxyProvideListFenceDispLayData(FenceEditModule instance) {
    // Static form for callers that hold the module directly; same null check.
    return
        Preconditions.checkNotNull(
            instance.provideListFenceDispLayData(),
            "Cannot return null from a non-@Nullable @Provides method");
  }
}
