/*
 * Produces the CarContract.CarManagerModel binding through CarManagerModule.provideCarEditModel.
 * The method is named for editing but takes and returns the manager model. get() resolves the
 * concrete model from its provider, and the static proxy takes one directly. Both reject a null
 * result.
 */
package cn.melsavan.icfw.car_module.dagger.module;

import cn.melsavan.icfw.car_module.mvp.contract.CarContract;
import cn.melsavan.icfw.car_module.mvp.model.CarManagerModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CarManagerModule_ProvideCarEditModelFactory implements Factory<CarContract.CarManagerModel> {
  private final CarManagerModule module;

  private final Provider<CarManagerModel> modelProvider;

  public CarManagerModule_ProvideCarEditModelFactory(CarManagerModule module,
      Provider<CarManagerModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public CarContract.CarManagerModel get() {
    // Queries the provider on each call, so whether one model instance is reused depends on that
    // provider's scoping.
    return Preconditions.checkNotNull(
        module.provideCarEditModel(modelProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static CarManagerModule_ProvideCarEditModelFactory create(CarManagerModule module,
      Provider<CarManagerModel> modelProvider) {
    return new CarManagerModule_ProvideCarEditModelFactory(module, modelProvider);
  }

  /**
   * Bypasses the provider and passes the given model through the module and the null check.
   */
  public static CarContract.CarManagerModel proxyProvideCarEditModel(CarManagerModule instance,
      CarManagerModel model) {
    return Preconditions.checkNotNull(
        instance.provideCarEditModel(model), "Cannot return null from a non-@Nullable @Provides method");
  }
}
