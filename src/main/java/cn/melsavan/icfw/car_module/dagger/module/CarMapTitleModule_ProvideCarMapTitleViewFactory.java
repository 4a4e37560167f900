/*
 * Supplies the CarMapTitleView that CarMapTitleModule stores from its constructor. Each get()
 * reads the module's field afresh, and a null view there makes get() throw a NullPointerException
 * with the message below instead of returning null. create() and the static proxy reach the same
 * result, the proxy for a module given at call time.
 */
package cn.melsavan.icfw.car_module.dagger.module;

import cn.melsavan.icfw.car_module.mvp.contract.CarContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CarMapTitleModule_ProvideCarMapTitleViewFactory implements Factory<CarContract.CarMapTitleView> {
  private final CarMapTitleModule module;

  public CarMapTitleModule_ProvideCarMapTitleViewFactory(CarMapTitleModule module) {
    this.module = module;
  }

  @Override
  public CarContract.CarMapTitleView get() {
    return Preconditions.checkNotNull(
        module.provideCarMapTitleView(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static CarMapTitleModule_ProvideCarMapTitleViewFactory create(CarMapTitleModule module) {
    return new CarMapTitleModule_ProvideCarMapTitleViewFactory(module);
  }

  public static CarContract.CarMapTitleView proxyProvideCarMapTitleView(CarMapTitleModule instance) {
    return Preconditions.checkNotNull(
        instance.provideCarMapTitleView(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
