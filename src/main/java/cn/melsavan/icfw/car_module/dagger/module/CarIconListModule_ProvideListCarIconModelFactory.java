/*
 * Produces the CarContract.ListCarIconModel binding. It takes a concrete CarIconListModel from the
 * injected provider and returns it through CarIconListModule.provideListCarIconModel, which passes
 * it back unchanged. create() wires the module and provider, and the static proxy accepts a ready
 * model. Both paths reject a null result with NullPointerException.
 */
package cn.melsavan.icfw.car_module.dagger.module;

import cn.melsavan.icfw.car_module.mvp.contract.CarContract;
import cn.melsavan.icfw.car_module.mvp.model.CarIconListModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CarIconListModule_ProvideListCarIconModelFactory implements Factory<CarContract.ListCarIconModel> {
  private final CarIconListModule module;

  private final Provider<CarIconListModel> modelProvider;

  public CarIconListModule_ProvideListCarIconModelFactory(CarIconListModule module,
      Provider<CarIconListModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public CarContract.ListCarIconModel get() {
    // The model provider is resolved on every get(), so the instance returned follows that
    // provider's scoping and not this factory's.
    return Preconditions.checkNotNull(
        module.provideListCarIconModel(modelProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static CarIconListModule_ProvideListCarIconModelFactory create(CarIconListModule module,
      Provider<CarIconListModel> modelProvider) {
    return new CarIconListModule_ProvideListCarIconModelFactory(module, modelProvider);
  }

  /**
   * Lets a caller skip the provider and supply the concrete model, which still passes through the
   * module and the null check.
   */
  public static CarContract.ListCarIconModel proxyProvideListCarIconModel(CarIconListModule instance,
      CarIconListModel model) {
    return Preconditions.checkNotNull(
        instance.provideListCarIconModel(model), "Cannot return null from a non-@Nullable @Provides method");
  }
}
