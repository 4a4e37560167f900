/*
 * Supplies CarMaintainData to the dependency graph by delegating to
 * CarEditModule.provideCarMaintainData. get() serves graph lookups and the static proxy serves
 * direct calls, and both reject a null result.
 */
package cn.melsavan.icfw.car_module.dagger.module;

import cn.melsavan.icfw.domain.carMaintain.CarMaintainData;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CarEditModule_ProvideCarMaintainDataFactory implements Factory<CarMaintainData> {
  private final CarEditModule module;

  public CarEditModule_ProvideCarMaintainDataFactory(CarEditModule module) {
    this.module = module;
  }

  @Override
  public CarMaintainData get() {
    return Preconditions.checkNotNull(
        module.provideCarMaintainData(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static CarEditModule_ProvideCarMaintainDataFactory create(CarEditModule module) {
    return new CarEditModule_ProvideCarMaintainDataFactory(module);
  }

  /**
   * Runs the same module call without a factory instance, so callers that hold only a
   * CarEditModule go through the identical null check.
   */
  public static CarMaintainData proxyProvideCarMaintainData(CarEditModule instance) {
    return Preconditions.checkNotNull(
        instance.provideCarMaintainData(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
