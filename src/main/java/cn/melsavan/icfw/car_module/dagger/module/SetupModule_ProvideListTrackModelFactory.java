/*
 * Supplies SetupContract.InstalledModel by taking a SetupModel from modelProvider and passing it
 * through SetupModule.provideListTrackModel, which returns it unchanged. get() resolves the model
 * first, then calls the module, then checks the result, so a null model from the provider surfaces
 * here as NullPointerException.
 */
package cn.melsavan.icfw.car_module.dagger.module;

import cn.melsavan.icfw.car_module.mvp.contract.SetupContract;
import cn.melsavan.icfw.car_module.mvp.model.SetupModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SetupModule_ProvideListTrackModelFactory implements Factory<SetupContract.InstalledModel> {
  private final SetupModule module;

  /**
   * Source of the concrete SetupModel; whether one instance is reused is decided by this provider.
   */
  private final Provider<SetupModel> modelProvider;

  public SetupModule_ProvideListTrackModelFactory(
      SetupModule module, Provider<SetupModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public SetupContract.InstalledModel get() {
    return Preconditions.checkNotNull(
        module.provideListTrackModel(modelProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static SetupModule_ProvideListTrackModelFactory create(
      SetupModule module, Provider<SetupModel> modelProvider) {
    return new SetupModule_ProvideListTrackModelFactory(module, modelProvider);
  }

  /**
   * Static variant for a model already obtained.
   */
  public static SetupContract.InstalledModel proxyProvideListTrackModel(
      SetupModule instance, SetupModel model) {
    return Preconditions.checkNotNull(
        instance.provideListTrackModel(model), "Cannot return null from a non-@Nullable @Provides method");
  }
}
