/*
 * Dagger factory for the category-name list. Both get() and the static proxy call
 * CarTroubleCheckModule.provideListItem, which opens an ObdFaultDao with the view's context and
 * returns queryRangeCategoryById(100, 1500). Each call runs that query again, and a null result
 * throws NullPointerException.
 */
package cn.melsavan.icfw.car_module.dagger.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

public final class CarTroubleCheckModule_ProvideListItemFactory implements Factory<List<String>> {
  private final CarTroubleCheckModule module;

  public CarTroubleCheckModule_ProvideListItemFactory(CarTroubleCheckModule module) {
    this.module = module;
  }

  @Override
  public List<String> get() {
    // The returned list feeds provideCarCheckListItem, which needs at least 20 entries.
    return Preconditions.checkNotNull(
        module.provideListItem(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static CarTroubleCheckModule_ProvideListItemFactory create(CarTroubleCheckModule module) {
    return new CarTroubleCheckModule_ProvideListItemFactory(module);
  }

  /** Proxies {@link CarTroubleCheckModule#provideListItem()}. */
  public static List<String> proxyProvideListItem(CarTroubleCheckModule instance) {
    return Preconditions.checkNotNull(
        instance.provideListItem(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
