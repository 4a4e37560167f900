/*
 * Dagger factory for the list of CarCheckListItem entries. get() pulls the category-name list from
 * its provider and passes it to CarTroubleCheckModule.provideCarCheckListItem, which builds one
 * item for each of the first 20 names. The static proxy does the same with a caller-supplied list,
 * and create builds the factory.
 */
package cn.melsavan.icfw.car_module.dagger.module;

import cn.melsavan.icfw.car_module.mvp.ui.adapter.entity.CarCheckListItem;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

import javax.inject.Provider;

public final class CarTroubleCheckModule_ProvideCarCheckListItemFactory implements Factory<List<CarCheckListItem>> {
  private final CarTroubleCheckModule module;

  private final Provider<List<String>> stringsProvider;

  public CarTroubleCheckModule_ProvideCarCheckListItemFactory(
      CarTroubleCheckModule module, Provider<List<String>> stringsProvider) {
    this.module = module;
    this.stringsProvider = stringsProvider;
  }

  @Override
  public List<CarCheckListItem> get() {
    // An IndexOutOfBoundsException from a short name list propagates out of get(); the null check
    // only covers a null return.
    return Preconditions.checkNotNull(
        module.provideCarCheckListItem(stringsProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static CarTroubleCheckModule_ProvideCarCheckListItemFactory create(
      CarTroubleCheckModule module, Provider<List<String>> stringsProvider) {
    return new CarTroubleCheckModule_ProvideCarCheckListItemFactory(module, stringsProvider);
  }

  /** Proxies {@link CarTroubleCheckModule#provideCarCheckListItem(List)}. */
  public static List<CarCheckListItem> proxyProvideCarCheckListItem(
      CarTroubleCheckModule instance, List<String> categoryNames) {
    return Preconditions.checkNotNull(
        instance.provideCarCheckListItem(categoryNames),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
