/*
 * Produces the CarContract.CarHomeModel binding. It pulls a concrete CarHomeModel from the
 * injected provider and hands it to CarHomeModule.provideCarHomeModel, which returns it unchanged.
 * create() wires the module and provider, and the static proxy does the same work for callers that
 * already hold a model.
 */
package cn.melsavan.icfw.car_module.dagger.module;

import cn.melsavan.icfw.car_module.mvp.contract.CarContract;
import cn.melsavan.icfw.car_module.mvp.model.CarHomeModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CarHomeModule_ProvideCarHomeModelFactory implements Factory<CarContract.CarHomeModel> {
  private final CarHomeModule module;

  private final Provider<CarHomeModel> modelProvider;

  public CarHomeModule_ProvideCarHomeModelFactory(CarHomeModule module,
      Provider<CarHomeModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public CarContract.CarHomeModel get() {
    // The provider is queried on each get(), so this factory adds no caching of its own. A null
    // from the module throws NullPointerException with the fixed message.
    return Preconditions.checkNotNull(
        module.provideCarHomeModel(modelProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static CarHomeModule_ProvideCarHomeModelFactory create(CarHomeModule module,
      Provider<CarHomeModel> modelProvider) {
    return new CarHomeModule_ProvideCarHomeModelFactory(module, modelProvider);
  }

  /**
   * Bypasses the provider and passes the given model through the module and the null check.
   */
  public static CarContract.CarHomeModel proxyProvideCarHomeModel(CarHomeModule instance, CarHomeModel model) {
    return Preconditions.checkNotNull(
        instance.provideCarHomeModel(model), "Cannot return null from a non-@Nullable @Provides method");
  }
}
