/*
 * Builds the PrivacyListAdapter for the privacy screen: get() fetches a List<CarPrivacyItem> from
 * dataProvider and hands it to CarPrivacyModule.provideNearbyServiceAdapter, which constructs a
 * new PrivacyListAdapter with it. A null result throws a NullPointerException with the message
 * below. create() builds the factory, and the static proxy makes an adapter from a list the caller
 * passes.
 */
package cn.melsavan.icfw.car_module.dagger.module;

import cn.melsavan.icfw.car_module.mvp.ui.adapter.PrivacyListAdapter;
import cn.melsavan.icfw.car_module.mvp.ui.adapter.entity.CarPrivacyItem;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

import javax.inject.Provider;

public final class CarPrivacyModule_ProvideNearbyServiceAdapterFactory implements Factory<PrivacyListAdapter> {
  private final CarPrivacyModule module;

  /**
   * Whichever list this provider returns is the one the adapter is constructed with, so a scoped
   * provider gives the adapter the shared list.
   */
  private final Provider<List<CarPrivacyItem>> dataProvider;

  public CarPrivacyModule_ProvideNearbyServiceAdapterFactory(CarPrivacyModule module,
      Provider<List<CarPrivacyItem>> dataProvider) {
    this.module = module;
    this.dataProvider = dataProvider;
  }

  @Override
  public PrivacyListAdapter get() {
    return Preconditions.checkNotNull(
        module.provideNearbyServiceAdapter(dataProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static CarPrivacyModule_ProvideNearbyServiceAdapterFactory create(CarPrivacyModule module,
      Provider<List<CarPrivacyItem>> dataProvider) {
    return new CarPrivacyModule_ProvideNearbyServiceAdapterFactory(module, dataProvider);
  }

  public static PrivacyListAdapter proxyProvideNearbyServiceAdapter(CarPrivacyModule instance,
      List<CarPrivacyItem> data) {
    return Preconditions.checkNotNull(
        instance.provideNearbyServiceAdapter(data),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
