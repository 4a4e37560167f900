/*
 * Gives Dagger the AreaData list from FenceEditModule.provideFenceCityListAdapter. Each get()
 * makes the module build a new empty list, and a null result throws NullPointerException with the
 * given message. create() wraps a module in a new factory, and the static proxy makes the same
 * checked call on a module passed in.
 */
package cn.melsavan.icfw.car_module.dagger.module;

import cn.melsavan.icfw.domain.AreaData;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

public final class FenceEditModule_ProvideFenceCityListAdapterFactory implements Factory<List<AreaData>> {
  private final FenceEditModule module;

  public FenceEditModule_ProvideFenceCityListAdapterFactory(FenceEditModule module) {
    this.module = module;
  }

  @Override
  public List<AreaData> get() {
    return Preconditions.checkNotNull(
        module.provideFenceCityListAdapter(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static FenceEditModule_ProvideFenceCityListAdapterFactory create(FenceEditModule module) {
    return new FenceEditModule_ProvideFenceCityListAdapterFactory(module);
  }

  public static List<AreaData> proxyProvideFenceCityListAdapter(FenceEditModule instance) {
    return Preconditions.checkNotNull(
        instance.provideFenceCityListAdapter(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
