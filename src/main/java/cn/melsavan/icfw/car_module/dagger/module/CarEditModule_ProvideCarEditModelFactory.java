/*
 * Supplies the car edit model contract. It takes a CarEditModel from its provider and passes it
 * through CarEditModule, which returns the same object typed as the contract.
 */
package cn.melsavan.icfw.car_module.dagger.module;

import cn.melsavan.icfw.car_module.mvp.contract.CarContract;
import cn.melsavan.icfw.car_module.mvp.model.CarEditModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CarEditModule_ProvideCarEditModelFactory implements Factory<CarContract.CarEditModel> {
  private final CarEditModule module;

  /**
   * Source of the concrete model; it is asked once on each get.
   */
  private final Provider<CarEditModel> modelProvider;

  public CarEditModule_ProvideCarEditModelFactory(
      CarEditModule module, Provider<CarEditModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  /**
   * A null result throws NullPointerException with the message below, so callers never receive
   * null from this factory.
   */
  @Override
  public CarContract.CarEditModel get() {
    return Preconditions.checkNotNull(
        module.provideCarEditModel(modelProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static CarEditModule_ProvideCarEditModelFactory create(
      CarEditModule module, Provider<CarEditModel> modelProvider) {
    return new CarEditModule_ProvideCarEditModelFactory(module, modelProvider);
  }

  /**
   * Direct call for a caller that already has a model; it skips the provider and keeps the null
   * check.
   */
  public static CarContract.CarEditModel proxyProvideCarEditModel(
      CarEditModule instance, CarEditModel model) {
    return Preconditions.checkNotNull(
        instance.provideCarEditModel(model),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
