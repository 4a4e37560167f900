/*
 * Supplies licence data by calling CarEditModule, which returns a new empty CarLicenseData on
 * every call.
 */
package cn.melsavan.icfw.car_module.dagger.module;

import cn.melsavan.icfw.domain.CarLicenseData;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CarEditModule_ProvideCarLicenseDataFactory implements Factory<CarLicenseData> {
  private final CarEditModule module;

  public CarEditModule_ProvideCarLicenseDataFactory(CarEditModule module) {
    this.module = module;
  }

  /**
   * Each get yields a distinct object; a null one throws NullPointerException.
   */
  @Override
  public CarLicenseData get() {
    return Preconditions.checkNotNull(
        module.provideCarLicenseData(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static CarEditModule_ProvideCarLicenseDataFactory create(CarEditModule module) {
    return new CarEditModule_ProvideCarLicenseDataFactory(module);
  }

  /**
   * Static variant with the same check, for callers that hold the module.
   */
  public static CarLicenseData proxyProvideCarLicenseData(CarEditModule instance) {
    return Preconditions.checkNotNull(
        instance.provideCarLicenseData(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
