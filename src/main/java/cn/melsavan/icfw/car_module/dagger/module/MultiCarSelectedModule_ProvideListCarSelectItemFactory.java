/*
 * Adapts MultiCarSelectedModule's provideListCarSelectItem to Dagger's Factory interface, so the
 * CarSelectItem list can be requested through a Provider. The factory holds only the module. Each
 * get() asks the module again and rejects a null result.
 */
package cn.melsavan.icfw.car_module.dagger.module;

import cn.melsavan.icfw.car_module.mvp.ui.adapter.entity.CarSelectItem;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

public final class MultiCarSelectedModule_ProvideListCarSelectItemFactory implements Factory<List<CarSelectItem>> {
  private final MultiCarSelectedModule module;

  public MultiCarSelectedModule_ProvideListCarSelectItemFactory(MultiCarSelectedModule module) {
    this.module = module;
  }

  @Override
  public List<CarSelectItem> get() {
    return Preconditions.checkNotNull(
        module.provideListCarSelectItem(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static MultiCarSelectedModule_ProvideListCarSelectItemFactory create(
      MultiCarSelectedModule module) {
    return new MultiCarSelectedModule_ProvideListCarSelectItemFactory(module);
  }

  /**
   * Static path that takes the module as an argument and applies the same null check as get()
   * without building a factory.
   */
  public static List<CarSelectItem> proxyProvideListCarSelectItem(MultiCarSelectedModule instance) {
    return Preconditions.checkNotNull(
        instance.provideListCarSelectItem(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
