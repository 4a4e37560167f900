/*
 * Dagger factory for CarTrackListAdapter. get() takes the CarCheckListItem list from its provider
 * and hands it to CarTroubleCheckModule.provideCarTrackListAdapter, which wraps it in a new
 * adapter. Behind that provider, the DAO's category names pass through provideCarCheckListItem
 * before reaching this adapter. create builds the factory, and the static proxy accepts the list
 * directly.
 */
package cn.melsavan.icfw.car_module.dagger.module;

import cn.melsavan.icfw.car_module.mvp.ui.adapter.CarTrackListAdapter;
import cn.melsavan.icfw.car_module.mvp.ui.adapter.entity.CarCheckListItem;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

import javax.inject.Provider;

public final class CarTroubleCheckModule_ProvideCarTrackListAdapterFactory implements Factory<CarTrackListAdapter> {
  private final CarTroubleCheckModule module;

  private final Provider<List<CarCheckListItem>> listProvider;

  public CarTroubleCheckModule_ProvideCarTrackListAdapterFactory(
      CarTroubleCheckModule module, Provider<List<CarCheckListItem>> listProvider) {
    this.module = module;
    this.listProvider = listProvider;
  }

  @Override
  public CarTrackListAdapter get() {
    // The list provider is resolved first, so failures while building the items, such as too few
    // category names, surface here before any adapter is created.
    return Preconditions.checkNotNull(
        module.provideCarTrackListAdapter(listProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static CarTroubleCheckModule_ProvideCarTrackListAdapterFactory create(
      CarTroubleCheckModule module, Provider<List<CarCheckListItem>> listProvider) {
    return new CarTroubleCheckModule_ProvideCarTrackListAdapterFactory(module, listProvider);
  }

  /** Proxies {@link CarTroubleCheckModule#provideCarTrackListAdapter(List)}. */
  public static CarTrackListAdapter proxyProvideCarTrackListAdapter(
      CarTroubleCheckModule instance, List<CarCheckListItem> carCheckListItems) {
    return Preconditions.checkNotNull(
        instance.provideCarTrackListAdapter(carCheckListItems),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
