/*
 * Supplies a CarManagerAapter to the dependency graph by taking a List<CarManagerItem> from
 * listProvider and passing it to CarManagerModule.provideCarManagerAapter. get() asks the list
 * provider on each call and rejects a null adapter with a NullPointerException; create() builds
 * the factory, and proxyProvideCarManagerAapter runs the same null check on a list the caller
 * already holds.
 */
package cn.melsavan.icfw.car_module.dagger.module;

import cn.melsavan.icfw.car_module.mvp.ui.adapter.CarManagerAapter;
import cn.melsavan.icfw.car_module.mvp.ui.adapter.entity.CarManagerItem;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

import javax.inject.Provider;

public final class CarManagerModule_ProvideCarManagerAapterFactory implements Factory<CarManagerAapter> {
  private final CarManagerModule module;

  /**
   * Supplies the list argument; it is read only when get() runs, not when the factory is
   * constructed.
   */
  private final Provider<List<CarManagerItem>> listProvider;

  public CarManagerModule_ProvideCarManagerAapterFactory(CarManagerModule module,
      Provider<List<CarManagerItem>> listProvider) {
    this.module = module;
    this.listProvider = listProvider;
  }

  @Override
  public CarManagerAapter get() {
    return Preconditions.checkNotNull(
        module.provideCarManagerAapter(listProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static CarManagerModule_ProvideCarManagerAapterFactory create(CarManagerModule module,
      Provider<List<CarManagerItem>> listProvider) {
    return new CarManagerModule_ProvideCarManagerAapterFactory(module, listProvider);
  }

  public static CarManagerAapter proxyProvideCarManagerAapter(CarManagerModule instance,
      List<CarManagerItem> list) {
    return Preconditions.checkNotNull(
        instance.provideCarManagerAapter(list),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
