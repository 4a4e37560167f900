/*
 * Supplies the CarContract.CarHomeView held by a CarHomeModule. Both get() and the static proxy
 * return the view the module was constructed with, and they throw NullPointerException if that
 * view is null.
 */
package cn.melsavan.icfw.car_module.dagger.module;

import cn.melsavan.icfw.car_module.mvp.contract.CarContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CarHomeModule_ProvideCarHomeViewFactory implements Factory<CarContract.CarHomeView> {
  private final CarHomeModule module;

  public CarHomeModule_ProvideCarHomeViewFactory(CarHomeModule module) {
    this.module = module;
  }

  @Override
  public CarContract.CarHomeView get() {
    return Preconditions.checkNotNull(
        module.provideCarHomeView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static CarHomeModule_ProvideCarHomeViewFactory create(CarHomeModule module) {
    return new CarHomeModule_ProvideCarHomeViewFactory(module);
  }

  /**
   * Static form of get() that takes the module as an argument.
   */
  public static CarContract.CarHomeView proxyProvideCarHomeView(CarHomeModule instance) {
    return Preconditions.checkNotNull(
        instance.provideCarHomeView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
