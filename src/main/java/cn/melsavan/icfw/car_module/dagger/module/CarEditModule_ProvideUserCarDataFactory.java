/*
 * Supplies CarData by forwarding to CarEditModule.provideUserCarData, and fails fast with
 * NullPointerException if that method returns null. create() builds the factory, and the static
 * proxy does the same lookup without one.
 */
package cn.melsavan.icfw.car_module.dagger.module;

import cn.melsavan.icfw.car_module.mvp.model.entity.CarData;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CarEditModule_ProvideUserCarDataFactory implements Factory<CarData> {
  private final CarEditModule module;

  public CarEditModule_ProvideUserCarDataFactory(CarEditModule module) {
    this.module = module;
  }

  @Override
  public CarData get() {
    return Preconditions.checkNotNull(
        module.provideUserCarData(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static CarEditModule_ProvideUserCarDataFactory create(CarEditModule module) {
    return new CarEditModule_ProvideUserCarDataFactory(module);
  }

  /**
   * Direct entry point that applies the same non-null rule as get() to a caller-supplied module.
   */
  public static CarData proxyProvideUserCarData(CarEditModule instance) {
    return Preconditions.checkNotNull(
        instance.provideUserCarData(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
