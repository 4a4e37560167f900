/*
 * Supplies insurance data by calling CarEditModule, which returns a new empty CarInsuranceData
 * each time.
 */
package cn.melsavan.icfw.car_module.dagger.module;

import cn.melsavan.icfw.domain.response.CarInsuranceData;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CarEditModule_ProvideCarInsuranceDataFactory implements Factory<CarInsuranceData> {
  private final CarEditModule module;

  public CarEditModule_ProvideCarInsuranceDataFactory(CarEditModule module) {
    this.module = module;
  }

  /**
   * No caching: each get creates another object, and a null one throws NullPointerException.
   */
  @Override
  public CarInsuranceData get() {
    return Preconditions.checkNotNull(
        module.provideCarInsuranceData(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static CarEditModule_ProvideCarInsuranceDataFactory create(CarEditModule module) {
    return new CarEditModule_ProvideCarInsuranceDataFactory(module);
  }

  /**
   * Static form with the same not-null check, taking the module directly.
   */
  public static CarInsuranceData proxyProvideCarInsuranceData(CarEditModule instance) {
    return Preconditions.checkNotNull(
        instance.provideCarInsuranceData(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
