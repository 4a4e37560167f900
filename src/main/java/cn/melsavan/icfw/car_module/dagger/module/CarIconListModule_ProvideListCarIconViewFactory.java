/*
 * Supplies the CarContract.ListCarIconView stored in a CarIconListModule. get() and the static
 * proxy return the view passed to the module's constructor, and both throw NullPointerException if
 * that view is null.
 */
package cn.melsavan.icfw.car_module.dagger.module;

import cn.melsavan.icfw.car_module.mvp.contract.CarContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CarIconListModule_ProvideListCarIconViewFactory implements Factory<CarContract.ListCarIconView> {
  private final CarIconListModule module;

  public CarIconListModule_ProvideListCarIconViewFactory(CarIconListModule module) {
    this.module = module;
  }

  @Override
  public CarContract.ListCarIconView get() {
    return Preconditions.checkNotNull(
        module.provideListCarIconView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static CarIconListModule_ProvideListCarIconViewFactory create(CarIconListModule module) {
    return new CarIconListModule_ProvideListCarIconViewFactory(module);
  }

  /**
   * Static form of get() for a given module instance, with the same non-null rule.
   */
  public static CarContract.ListCarIconView proxyProvideListCarIconView(CarIconListModule instance) {
    return Preconditions.checkNotNull(
        instance.provideListCarIconView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
