/*
 * Wraps CarMapTitleModule.provideCarMapTitleModel as a factory for CarContract.CarMapTitleModel.
 * get() fetches a CarMapTitleModel from modelProvider and hands it to the module, which returns it
 * unchanged, then throws a NullPointerException if that result is null. create() builds the
 * factory from a module and provider; the static proxy skips the provider and takes the model
 * directly.
 */
package cn.melsavan.icfw.car_module.dagger.module;

import cn.melsavan.icfw.car_module.mvp.contract.CarContract;
import cn.melsavan.icfw.car_module.mvp.model.CarMapTitleModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CarMapTitleModule_ProvideCarMapTitleModelFactory implements Factory<CarContract.CarMapTitleModel> {
  private final CarMapTitleModule module;

  /**
   * Queried on every get() call; the factory keeps no model instance of its own.
   */
  private final Provider<CarMapTitleModel> modelProvider;

  public CarMapTitleModule_ProvideCarMapTitleModelFactory(CarMapTitleModule module,
      Provider<CarMapTitleModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public CarContract.CarMapTitleModel get() {
    return Preconditions.checkNotNull(
        module.provideCarMapTitleModel(modelProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static CarMapTitleModule_ProvideCarMapTitleModelFactory create(CarMapTitleModule module,
      Provider<CarMapTitleModel> modelProvider) {
    return new CarMapTitleModule_ProvideCarMapTitleModelFactory(module, modelProvider);
  }

  public static CarContract.CarMapTitleModel proxyProvideCarMapTitleModel(CarMapTitleModule instance,
      CarMapTitleModel model) {
    return Preconditions.checkNotNull(
        instance.provideCarMapTitleModel(model),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
