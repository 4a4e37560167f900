/*
 * Hands out the CarContract.CarManagerView held by CarManagerModule, calling provideCarManagerView
 * on each get() and failing with a NullPointerException carrying the message below when the module
 * returns null. The static proxy does the same for a module instance passed in, and create() is a
 * plain constructor wrapper.
 */
package cn.melsavan.icfw.car_module.dagger.module;

import cn.melsavan.icfw.car_module.mvp.contract.CarContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CarManagerModule_ProvideCarManagerViewFactory implements Factory<CarContract.CarManagerView> {
  private final CarManagerModule module;

  public CarManagerModule_ProvideCarManagerViewFactory(CarManagerModule module) {
    this.module = module;
  }

  @Override
  public CarContract.CarManagerView get() {
    return Preconditions.checkNotNull(
        module.provideCarManagerView(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static CarManagerModule_ProvideCarManagerViewFactory create(CarManagerModule module) {
    return new CarManagerModule_ProvideCarManagerViewFactory(module);
  }

  public static CarContract.CarManagerView proxyProvideCarManagerView(CarManagerModule instance) {
    return Preconditions.checkNotNull(
        instance.provideCarManagerView(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
