/*
 * Builds a CarIconAdapter by resolving the CarImgData list from its provider and passing it to
 * CarIconListModule.provideCarIconAdapter. get() and the static proxy both fail with
 * NullPointerException on a null adapter. The proxy takes the list directly, so the caller decides
 * which list backs the adapter.
 */
package cn.melsavan.icfw.car_module.dagger.module;

import cn.melsavan.icfw.car_module.mvp.model.entity.CarImgData;
import cn.melsavan.icfw.car_module.mvp.ui.adapter.CarIconAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

import javax.inject.Provider;

public final class CarIconListModule_ProvideCarIconAdapterFactory implements Factory<CarIconAdapter> {
  private final CarIconListModule module;

  private final Provider<List<CarImgData>> dataProvider;

  public CarIconListModule_ProvideCarIconAdapterFactory(CarIconListModule module,
      Provider<List<CarImgData>> dataProvider) {
    this.module = module;
    this.dataProvider = dataProvider;
  }

  @Override
  public CarIconAdapter get() {
    // Each call resolves the list provider first. The adapter shares a list with other consumers
    // only when that provider is scoped to return one instance.
    return Preconditions.checkNotNull(
        module.provideCarIconAdapter(dataProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static CarIconListModule_ProvideCarIconAdapterFactory create(CarIconListModule module,
      Provider<List<CarImgData>> dataProvider) {
    return new CarIconListModule_ProvideCarIconAdapterFactory(module, dataProvider);
  }

  /**
   * Direct path that wraps a caller-supplied list. Items later added to that list are in the list
   * the adapter was constructed with.
   */
  public static CarIconAdapter proxyProvideCarIconAdapter(CarIconListModule instance,
      List<CarImgData> data) {
    return Preconditions.checkNotNull(
        instance.provideCarIconAdapter(data), "Cannot return null from a non-@Nullable @Provides method");
  }
}
