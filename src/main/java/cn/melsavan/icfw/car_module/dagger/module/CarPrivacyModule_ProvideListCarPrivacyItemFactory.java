/*
 * Supplies List<CarPrivacyItem> from CarPrivacyModule.provideListCarPrivacyItem, which builds a
 * new empty ArrayList on each call, so every direct get() on this factory yields a separate list.
 * A null return is rejected with a NullPointerException carrying the message below; the static
 * proxy makes the same checked call on a given module.
 */
package cn.melsavan.icfw.car_module.dagger.module;

import cn.melsavan.icfw.car_module.mvp.ui.adapter.entity.CarPrivacyItem;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

public final class CarPrivacyModule_ProvideListCarPrivacyItemFactory implements Factory<List<CarPrivacyItem>> {
  private final CarPrivacyModule module;

  public CarPrivacyModule_ProvideListCarPrivacyItemFactory(CarPrivacyModule module) {
    this.module = module;
  }

  @Override
  public List<CarPrivacyItem> get() {
    return Preconditions.checkNotNull(
        module.provideListCarPrivacyItem(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static CarPrivacyModule_ProvideListCarPrivacyItemFactory create(CarPrivacyModule module) {
    return new CarPrivacyModule_ProvideListCarPrivacyItemFactory(module);
  }

  public static List<CarPrivacyItem> proxyProvideListCarPrivacyItem(CarPrivacyModule instance) {
    return Preconditions.checkNotNull(
        instance.provideListCarPrivacyItem(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
