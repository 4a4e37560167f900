/*
 * Supplies the appeal model contract. It takes a CarAppealModel from its provider and passes it
 * through the module's provideCarEditModel, which returns the same object typed as the contract.
 */
package cn.melsavan.icfw.car_module.dagger.module;

import cn.melsavan.icfw.car_module.mvp.contract.CarContract;
import cn.melsavan.icfw.car_module.mvp.model.CarAppealModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CarAppealModule_ProvideCarEditModelFactory implements Factory<CarContract.CarAppealModel> {
  private final CarAppealModule module;

  private final Provider<CarAppealModel> modelProvider;

  public CarAppealModule_ProvideCarEditModelFactory(
      CarAppealModule module, Provider<CarAppealModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  /**
   * Asks the provider for a model on each call, then hands it to the module. A null result throws
   * NullPointerException with the message below instead of reaching an injection point.
   */
  @Override
  public CarContract.CarAppealModel get() {
    return Preconditions.checkNotNull(
        module.provideCarEditModel(modelProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Same as calling the constructor; both arguments are stored without any null check.
   */
  public static CarAppealModule_ProvideCarEditModelFactory create(
      CarAppealModule module, Provider<CarAppealModel> modelProvider) {
    return new CarAppealModule_ProvideCarEditModelFactory(module, modelProvider);
  }

  /**
   * Calls the module directly with a model the caller already holds, skipping the provider but
   * applying the same null check.
   */
  public static CarContract.CarAppealModel proxyProvideCarEditModel(
      CarAppealModule instance, CarAppealModel model) {
    return Preconditions.checkNotNull(
        instance.provideCarEditModel(model),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
