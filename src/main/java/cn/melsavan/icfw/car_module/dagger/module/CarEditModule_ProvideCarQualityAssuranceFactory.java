/*
 * Supplies CarQualityAssuranceData by forwarding to CarEditModule.provideCarQualityAssurance.
 * get() serves graph lookups and the static proxy serves direct calls, and either one throws
 * NullPointerException with the fixed message if the module returns null.
 */
package cn.melsavan.icfw.car_module.dagger.module;

import cn.melsavan.icfw.domain.CarQualityAssuranceData;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CarEditModule_ProvideCarQualityAssuranceFactory implements Factory<CarQualityAssuranceData> {
  private final CarEditModule module;

  public CarEditModule_ProvideCarQualityAssuranceFactory(CarEditModule module) {
    this.module = module;
  }

  @Override
  public CarQualityAssuranceData get() {
    return Preconditions.checkNotNull(
        module.provideCarQualityAssurance(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static CarEditModule_ProvideCarQualityAssuranceFactory create(CarEditModule module) {
    return new CarEditModule_ProvideCarQualityAssuranceFactory(module);
  }

  /**
   * Same delegation and null check as get(), but it takes the module as an argument instead of
   * using the stored field.
   */
  public static CarQualityAssuranceData proxyProvideCarQualityAssurance(CarEditModule instance) {
    return Preconditions.checkNotNull(
        instance.provideCarQualityAssurance(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
