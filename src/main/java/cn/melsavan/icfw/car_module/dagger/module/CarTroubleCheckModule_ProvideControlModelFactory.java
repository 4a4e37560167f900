/*
 * Dagger factory that exposes CarHomeMapModel as CarContract.CarHomeMapModel. get() fetches an
 * instance from its provider and passes it through CarTroubleCheckModule.provideControlModel,
 * which returns it unchanged. create builds the factory, and the static proxy does the same
 * pass-through for a model supplied by the caller.
 */
package cn.melsavan.icfw.car_module.dagger.module;

import cn.melsavan.icfw.car_module.mvp.contract.CarContract;
import cn.melsavan.icfw.car_module.mvp.model.CarHomeMapModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CarTroubleCheckModule_ProvideControlModelFactory implements Factory<CarContract.CarHomeMapModel> {
  private final CarTroubleCheckModule module;

  /**
   * Supplies the concrete model; this factory and the module only change its declared type.
   */
  private final Provider<CarHomeMapModel> modelProvider;

  public CarTroubleCheckModule_ProvideControlModelFactory(
      CarTroubleCheckModule module, Provider<CarHomeMapModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public CarContract.CarHomeMapModel get() {
    // Throws NullPointerException with this message if the result is null, which can only happen
    // when the provider returns null.
    return Preconditions.checkNotNull(
        module.provideControlModel(modelProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static CarTroubleCheckModule_ProvideControlModelFactory create(
      CarTroubleCheckModule module, Provider<CarHomeMapModel> modelProvider) {
    return new CarTroubleCheckModule_ProvideControlModelFactory(module, modelProvider);
  }

  /** Proxies {@link CarTroubleCheckModule#provideControlModel(CarHomeMapModel)}. */
  public static CarContract.CarHomeMapModel proxyProvideControlModel(
      CarTroubleCheckModule instance, CarHomeMapModel model) {
    return Preconditions.checkNotNull(
        instance.provideControlModel(model),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
