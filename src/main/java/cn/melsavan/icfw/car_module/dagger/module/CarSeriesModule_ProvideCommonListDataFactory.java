/*
 * Supplies List<CommonListData> by calling CarSeriesModule.provideCommonListData, which returns a
 * new empty ArrayList each time, so two get() calls on this factory give two distinct lists. A
 * null return would cause a NullPointerException with the message below; the static proxy does the
 * same for a given module.
 */
package cn.melsavan.icfw.car_module.dagger.module;

import cn.melsavan.icfw.domain.CommonListData;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

public final class CarSeriesModule_ProvideCommonListDataFactory implements Factory<List<CommonListData>> {
  private final CarSeriesModule module;

  public CarSeriesModule_ProvideCommonListDataFactory(CarSeriesModule module) {
    this.module = module;
  }

  @Override
  public List<CommonListData> get() {
    return Preconditions.checkNotNull(
        module.provideCommonListData(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static CarSeriesModule_ProvideCommonListDataFactory create(CarSeriesModule module) {
    return new CarSeriesModule_ProvideCommonListDataFactory(module);
  }

  public static List<CommonListData> proxyProvideCommonListData(CarSeriesModule instance) {
    return Preconditions.checkNotNull(
        instance.provideCommonListData(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
