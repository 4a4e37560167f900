/*
 * Supplies a CityListAdapter by taking a List<AreaData> from its provider and passing it to
 * FenceEditModule.provideFenceCityList, then refusing a null result.
 */
package cn.melsavan.icfw.car_module.dagger.module;

import cn.melsavan.icfw.car_module.mvp.ui.adapter.CityListAdapter;
import cn.melsavan.icfw.domain.AreaData;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

import javax.inject.Provider;

public final class FenceEditModule_ProvideFenceCityListFactory implements Factory<CityListAdapter> {
  private final FenceEditModule module;

  /**
   * Asked for a list on every get(), so the adapter is built from whatever instance this provider
   * hands out at that moment.
   */
  private final Provider<List<AreaData>> listProvider;

  public FenceEditModule_ProvideFenceCityListFactory(
      FenceEditModule module, Provider<List<AreaData>> listProvider) {
    this.module = module;
    this.listProvider = listProvider;
  }

  @Override
  public CityListAdapter get() {
    // No caching here: each call asks listProvider again and calls the module again, and a null
    // adapter throws NullPointerException with the message below.
    return
        Preconditions.checkNotNull(
            module.provideFenceCityList(listProvider.get()),
            "Cannot return null from a non-@Nullable @Provides method");
  }

  public static FenceEditModule_ProvideFenceCityListFactory create(
      FenceEditModule module, Provider<List<AreaData>> listProvider) {
    return new FenceEditModule_ProvideFenceCityListFactory(module, listProvider);
  }

  /** Proxies {@link FenceEditModule#provideFenceCityList(List)}. */
  public static CityListAdapter proxyProvideFenceCityList(
      FenceEditModule instance, List<AreaData> list) {
    // Same null check as get(), but the caller passes the list in directly, with no Provider.
    return
        Preconditions.checkNotNull(
            instance.provideFenceCityList(list),
            "Cannot return null from a non-@Nullable @Provides method");
  }
}
