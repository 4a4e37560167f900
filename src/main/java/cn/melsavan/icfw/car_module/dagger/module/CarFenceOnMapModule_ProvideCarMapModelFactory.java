/*
 * Produces the CarContract.CarHomeMapModel binding. It takes a concrete CarHomeMapModel from the
 * injected provider and passes it through CarFenceOnMapModule.provideCarMapModel. A null from the
 * module becomes a NullPointerException. Because the module method returns its argument, the
 * result is whatever instance the provider hands out.
 */
package cn.melsavan.icfw.car_module.dagger.module;

import cn.melsavan.icfw.car_module.mvp.contract.CarContract;
import cn.melsavan.icfw.car_module.mvp.model.CarHomeMapModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CarFenceOnMapModule_ProvideCarMapModelFactory implements Factory<CarContract.CarHomeMapModel> {
  private final CarFenceOnMapModule module;

  private final Provider<CarHomeMapModel> modelProvider;

  public CarFenceOnMapModule_ProvideCarMapModelFactory(CarFenceOnMapModule module,
      Provider<CarHomeMapModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public CarContract.CarHomeMapModel get() {
    // Resolves the provider on every call. Any reuse of one model instance therefore depends on
    // how that provider or the enclosing component is scoped, and this factory does not affect it.
    return Preconditions.checkNotNull(
        module.provideCarMapModel(modelProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static CarFenceOnMapModule_ProvideCarMapModelFactory create(CarFenceOnMapModule module,
      Provider<CarHomeMapModel> modelProvider) {
    return new CarFenceOnMapModule_ProvideCarMapModelFactory(module, modelProvider);
  }

  /**
   * Lets a caller supply the concrete model directly and skip the provider. The result still goes
   * through the module and the non-null check.
   */
  public static CarContract.CarHomeMapModel proxyProvideCarMapModel(CarFenceOnMapModule instance,
      CarHomeMapModel model) {
    return Preconditions.checkNotNull(
        instance.provideCarMapModel(model), "Cannot return null from a non-@Nullable @Provides method");
  }
}
