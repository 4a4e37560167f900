/*
 * Produces the List<CarManagerItem> from CarManagerModule.provideListCarManagerItem for the graph,
 * so the adapter factory in this package can receive it through a Provider. Each get() calls the
 * module again and throws a NullPointerException if it returns null; the static proxy applies the
 * same check to a given module instance.
 */
package cn.melsavan.icfw.car_module.dagger.module;

import cn.melsavan.icfw.car_module.mvp.ui.adapter.entity.CarManagerItem;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

public final class CarManagerModule_ProvideListCarManagerItemFactory implements Factory<List<CarManagerItem>> {
  private final CarManagerModule module;

  public CarManagerModule_ProvideListCarManagerItemFactory(CarManagerModule module) {
    this.module = module;
  }

  @Override
  public List<CarManagerItem> get() {
    return Preconditions.checkNotNull(
        module.provideListCarManagerItem(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static CarManagerModule_ProvideListCarManagerItemFactory create(CarManagerModule module) {
    return new CarManagerModule_ProvideListCarManagerItemFactory(module);
  }

  public static List<CarManagerItem> proxyProvideListCarManagerItem(CarManagerModule instance) {
    return Preconditions.checkNotNull(
        instance.provideListCarManagerItem(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
