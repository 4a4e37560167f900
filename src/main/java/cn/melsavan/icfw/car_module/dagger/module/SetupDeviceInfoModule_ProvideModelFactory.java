/*
 * Resolves SetupContract.SetupDeviceInfoModel by first obtaining a concrete SetupDeviceInfoModel
 * from modelProvider and then passing it through SetupDeviceInfoModule.provideModel. The module
 * only returns its argument, so the null check on the result also catches a null coming from
 * modelProvider.
 */
package cn.melsavan.icfw.car_module.dagger.module;

import cn.melsavan.icfw.car_module.mvp.contract.SetupContract;
import cn.melsavan.icfw.car_module.mvp.model.SetupDeviceInfoModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SetupDeviceInfoModule_ProvideModelFactory implements Factory<SetupContract.SetupDeviceInfoModel> {
  private final SetupDeviceInfoModule module;

  /**
   * Source of the concrete model. Whether each call yields a new instance depends on this
   * provider, not on the factory.
   */
  private final Provider<SetupDeviceInfoModel> modelProvider;

  public SetupDeviceInfoModule_ProvideModelFactory(
      SetupDeviceInfoModule module, Provider<SetupDeviceInfoModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public SetupContract.SetupDeviceInfoModel get() {
    return Preconditions.checkNotNull(
        module.provideModel(modelProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static SetupDeviceInfoModule_ProvideModelFactory create(
      SetupDeviceInfoModule module, Provider<SetupDeviceInfoModel> modelProvider) {
    return new SetupDeviceInfoModule_ProvideModelFactory(module, modelProvider);
  }

  /**
   * Static variant that takes the model directly.
   */
  public static SetupContract.SetupDeviceInfoModel proxyProvideModel(
      SetupDeviceInfoModule instance, SetupDeviceInfoModel model) {
    return Preconditions.checkNotNull(
        instance.provideModel(model), "Cannot return null from a non-@Nullable @Provides method");
  }
}
