/*
 * Builds a MultiSelectedCarAdapter through MultiCarSelectedModule, feeding it the CarSelectItem
 * list obtained from a second Provider. Control runs get() → listProvider.get() →
 * module.provideMultiSelectedCarAdapter(list) → null check, so the list is resolved before the
 * module is called.
 */
package cn.melsavan.icfw.car_module.dagger.module;

import cn.melsavan.icfw.car_module.mvp.ui.adapter.MultiSelectedCarAdapter;
import cn.melsavan.icfw.car_module.mvp.ui.adapter.entity.CarSelectItem;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

import javax.inject.Provider;

public final class MultiCarSelectedModule_ProvideMultiSelectedCarAdapterFactory implements Factory<MultiSelectedCarAdapter> {
  private final MultiCarSelectedModule module;

  /**
   * Supplies the adapter's list, so the adapter depends on the list binding rather than on a list
   * built in this class.
   */
  private final Provider<List<CarSelectItem>> listProvider;

  public MultiCarSelectedModule_ProvideMultiSelectedCarAdapterFactory(
      MultiCarSelectedModule module, Provider<List<CarSelectItem>> listProvider) {
    this.module = module;
    this.listProvider = listProvider;
  }

  @Override
  public MultiSelectedCarAdapter get() {
    return Preconditions.checkNotNull(
        module.provideMultiSelectedCarAdapter(listProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static MultiCarSelectedModule_ProvideMultiSelectedCarAdapterFactory create(
      MultiCarSelectedModule module, Provider<List<CarSelectItem>> listProvider) {
    return new MultiCarSelectedModule_ProvideMultiSelectedCarAdapterFactory(module, listProvider);
  }

  /**
   * Static form for callers that already hold the list; no Provider lookup takes place.
   */
  public static MultiSelectedCarAdapter proxyProvideMultiSelectedCarAdapter(
      MultiCarSelectedModule instance, List<CarSelectItem> list) {
    return Preconditions.checkNotNull(
        instance.provideMultiSelectedCarAdapter(list), "Cannot return null from a non-@Nullable @Provides method");
  }
}
