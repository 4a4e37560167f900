/*
 * Resolves SetupContract.SetupDeviceModel by taking a concrete SetupDeviceModel from modelProvider
 * and passing it through SetupDeviceModule.provideModel, which returns it unchanged. Because of
 * that pass-through, the non-null check on the result in effect checks modelProvider's output.
 */
package cn.melsavan.icfw.car_module.dagger.module;

import cn.melsavan.icfw.car_module.mvp.contract.SetupContract;
import cn.melsavan.icfw.car_module.mvp.model.SetupDeviceModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SetupDeviceModule_ProvideModelFactory implements Factory<SetupContract.SetupDeviceModel> {
  private final SetupDeviceModule module;

  private final Provider<SetupDeviceModel> modelProvider;

  public SetupDeviceModule_ProvideModelFactory(
      SetupDeviceModule module, Provider<SetupDeviceModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  /**
   * No caching happens here: every call goes back to modelProvider and then to the module.
   */
  @Override
  public SetupContract.SetupDeviceModel get() {
    return Preconditions.checkNotNull(
        module.provideModel(modelProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static SetupDeviceModule_ProvideModelFactory create(
      SetupDeviceModule module, Provider<SetupDeviceModel> modelProvider) {
    return new SetupDeviceModule_ProvideModelFactory(module, modelProvider);
  }

  /**
   * Applies the same null check to a model already in hand, skipping the provider.
   */
  public static SetupContract.SetupDeviceModel proxyProvideModel(
      SetupDeviceModule instance, SetupDeviceModel model) {
    return Preconditions.checkNotNull(
        instance.provideModel(model), "Cannot return null from a non-@Nullable @Provides method");
  }
}
