/*
 * Dagger factory that resolves CarTestContract.Model by fetching a CarTestModel from its provider
 * and passing it through CarTestModule.providecarTestModel, which returns the same object. The
 * static proxy skips the provider and takes the model as an argument, and create builds the
 * factory.
 */
package cn.melsavan.icfw.car_module.dagger.module;

import cn.melsavan.icfw.car_module.mvp.contract.CarTestContract;
import cn.melsavan.icfw.car_module.mvp.model.CarTestModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CarTestModule_ProvidecarTestModelFactory implements Factory<CarTestContract.Model> {
  private final CarTestModule module;

  private final Provider<CarTestModel> modelProvider;

  public CarTestModule_ProvidecarTestModelFactory(
      CarTestModule module, Provider<CarTestModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public CarTestContract.Model get() {
    // Fetches from the provider on each call, then throws NullPointerException with this message
    // if the result is null.
    return Preconditions.checkNotNull(
        module.providecarTestModel(modelProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static CarTestModule_ProvidecarTestModelFactory create(
      CarTestModule module, Provider<CarTestModel> modelProvider) {
    return new CarTestModule_ProvidecarTestModelFactory(module, modelProvider);
  }

  /** Proxies {@link CarTestModule#providecarTestModel(CarTestModel)}. */
  public static CarTestContract.Model proxyProvidecarTestModel(
      CarTestModule instance, CarTestModel model) {
    return Preconditions.checkNotNull(
        instance.providecarTestModel(model),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
