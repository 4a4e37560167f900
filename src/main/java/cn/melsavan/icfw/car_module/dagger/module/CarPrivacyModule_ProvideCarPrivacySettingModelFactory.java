/*
 * Provides CarContract.CarPrivacySettingModel by taking a CarPrivacySettingModel from
 * modelProvider and passing it through CarPrivacyModule.provideCarPrivacySettingModel, which
 * returns it unchanged. get() fails with a NullPointerException and the message below when the
 * result is null. create() builds the factory, and proxyProvideCarPrivacySettingModel gives the
 * same checked result for a module and model supplied by the caller.
 */
package cn.melsavan.icfw.car_module.dagger.module;

import cn.melsavan.icfw.car_module.mvp.contract.CarContract;
import cn.melsavan.icfw.car_module.mvp.model.CarPrivacySettingModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CarPrivacyModule_ProvideCarPrivacySettingModelFactory implements Factory<CarContract.CarPrivacySettingModel> {
  private final CarPrivacyModule module;

  /**
   * Read only in get(), so building the factory creates no model and any failure in making one
   * appears at that call.
   */
  private final Provider<CarPrivacySettingModel> modelProvider;

  public CarPrivacyModule_ProvideCarPrivacySettingModelFactory(CarPrivacyModule module,
      Provider<CarPrivacySettingModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public CarContract.CarPrivacySettingModel get() {
    return Preconditions.checkNotNull(
        module.provideCarPrivacySettingModel(modelProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static CarPrivacyModule_ProvideCarPrivacySettingModelFactory create(CarPrivacyModule module,
      Provider<CarPrivacySettingModel> modelProvider) {
    return new CarPrivacyModule_ProvideCarPrivacySettingModelFactory(module, modelProvider);
  }

  public static CarContract.CarPrivacySettingModel proxyProvideCarPrivacySettingModel(CarPrivacyModule instance,
      CarPrivacySettingModel model) {
    return Preconditions.checkNotNull(
        instance.provideCarPrivacySettingModel(model),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
