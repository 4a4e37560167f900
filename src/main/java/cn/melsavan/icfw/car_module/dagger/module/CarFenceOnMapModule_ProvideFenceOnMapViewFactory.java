/*
 * Supplies the CarContract.IFenceOnMapView held by a CarFenceOnMapModule. get() and the static
 * proxy both return the view the module was constructed with, so a module built with a null view
 * fails here with NullPointerException.
 */
package cn.melsavan.icfw.car_module.dagger.module;

import cn.melsavan.icfw.car_module.mvp.contract.CarContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CarFenceOnMapModule_ProvideFenceOnMapViewFactory implements Factory<CarContract.IFenceOnMapView> {
  private final CarFenceOnMapModule module;

  public CarFenceOnMapModule_ProvideFenceOnMapViewFactory(CarFenceOnMapModule module) {
    this.module = module;
  }

  @Override
  public CarContract.IFenceOnMapView get() {
    return Preconditions.checkNotNull(
        module.provideFenceOnMapView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static CarFenceOnMapModule_ProvideFenceOnMapViewFactory create(CarFenceOnMapModule module) {
    return new CarFenceOnMapModule_ProvideFenceOnMapViewFactory(module);
  }

  /**
   * Static counterpart of get() for a given module instance, with the same null rule.
   */
  public static CarContract.IFenceOnMapView proxyProvideFenceOnMapView(CarFenceOnMapModule instance) {
    return Preconditions.checkNotNull(
        instance.provideFenceOnMapView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
