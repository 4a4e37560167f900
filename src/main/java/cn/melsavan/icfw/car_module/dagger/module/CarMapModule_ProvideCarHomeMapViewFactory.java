/*
 * Exposes the CarHomeMapView that CarMapModule received in its constructor. get() returns the view
 * currently stored in the module's field on every call, and throws a NullPointerException with the
 * message below if that field is null. create() wraps the constructor; the static proxy does the
 * checked call on a module passed in.
 */
package cn.melsavan.icfw.car_module.dagger.module;

import cn.melsavan.icfw.car_module.mvp.contract.CarContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CarMapModule_ProvideCarHomeMapViewFactory implements Factory<CarContract.CarHomeMapView> {
  private final CarMapModule module;

  public CarMapModule_ProvideCarHomeMapViewFactory(CarMapModule module) {
    this.module = module;
  }

  @Override
  public CarContract.CarHomeMapView get() {
    return Preconditions.checkNotNull(
        module.provideCarHomeMapView(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static CarMapModule_ProvideCarHomeMapViewFactory create(CarMapModule module) {
    return new CarMapModule_ProvideCarHomeMapViewFactory(module);
  }

  public static CarContract.CarHomeMapView proxyProvideCarHomeMapView(CarMapModule instance) {
    return Preconditions.checkNotNull(
        instance.provideCarHomeMapView(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
