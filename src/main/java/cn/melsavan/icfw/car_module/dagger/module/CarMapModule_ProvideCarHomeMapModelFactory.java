/*
 * Turns CarMapModule.provideCarHomeMapModel into a factory: get() takes a CarHomeMapModel from
 * modelProvider, passes it through the module and returns it typed as CarContract.CarHomeMapModel.
 * A null result throws a NullPointerException with the message shown; create() and the static
 * proxy reach the same result without and with an explicit module instance.
 */
package cn.melsavan.icfw.car_module.dagger.module;

import cn.melsavan.icfw.car_module.mvp.contract.CarContract;
import cn.melsavan.icfw.car_module.mvp.model.CarHomeMapModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CarMapModule_ProvideCarHomeMapModelFactory implements Factory<CarContract.CarHomeMapModel> {
  private final CarMapModule module;

  /**
   * Source of the concrete model, asked once per get(), so how many model objects exist depends on
   * that provider rather than on this class.
   */
  private final Provider<CarHomeMapModel> modelProvider;

  public CarMapModule_ProvideCarHomeMapModelFactory(CarMapModule module,
      Provider<CarHomeMapModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public CarContract.CarHomeMapModel get() {
    return Preconditions.checkNotNull(
        module.provideCarHomeMapModel(modelProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static CarMapModule_ProvideCarHomeMapModelFactory create(CarMapModule module,
      Provider<CarHomeMapModel> modelProvider) {
    return new CarMapModule_ProvideCarHomeMapModelFactory(module, modelProvider);
  }

  public static CarContract.CarHomeMapModel proxyProvideCarHomeMapModel(CarMapModule instance,
      CarHomeMapModel model) {
    return Preconditions.checkNotNull(
        instance.provideCarHomeMapModel(model),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
