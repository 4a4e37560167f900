/*
 * Binds SetupContract.SetupDemarcatedModel by taking a SetupDemarcatedModel from its provider and
 * passing it to MatchingCalibrationModule.provideDemarcatedModel, which returns that object
 * unchanged as the contract type. A null result is not allowed.
 */
package cn.melsavan.icfw.car_module.dagger.module;

import cn.melsavan.icfw.car_module.mvp.contract.SetupContract;
import cn.melsavan.icfw.car_module.mvp.model.SetupDemarcatedModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MatchingCalibrationModule_ProvideDemarcatedModelFactory
    implements Factory<SetupContract.SetupDemarcatedModel> {
  private final MatchingCalibrationModule module;

  /**
   * Provides the concrete model instance, read once per get().
   */
  private final Provider<SetupDemarcatedModel> modelProvider;

  public MatchingCalibrationModule_ProvideDemarcatedModelFactory(
      MatchingCalibrationModule module, Provider<SetupDemarcatedModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public SetupContract.SetupDemarcatedModel get() {
    // Since the module hands its argument straight back, a null from modelProvider is what would
    // trip checkNotNull and throw NullPointerException; otherwise the result is that very object.
    return
        Preconditions.checkNotNull(
            module.provideDemarcatedModel(modelProvider.get()),
            "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Only stores the module and model provider; no model is resolved until get().
   */
  public static MatchingCalibrationModule_ProvideDemarcatedModelFactory create(
      MatchingCalibrationModule module, Provider<SetupDemarcatedModel> modelProvider) {
    return new MatchingCalibrationModule_ProvideDemarcatedModelFactory(module, modelProvider);
  }

  /** Proxies {@link MatchingCalibrationModule#provideDemarcatedModel(SetupDemarcatedModel)}. */
  public static SetupContract.SetupDemarcatedModel proxyProvideDemarcatedModel(
      MatchingCalibrationModule instance, SetupDemarcatedModel model) {
    // Caller supplies the concrete model directly; it is returned as the contract type after the
    // same null check.
    return
        Preconditions.checkNotNull(
            instance.provideDemarcatedModel(model),
            "Cannot return null from a non-@Nullable @Provides method");
  }
}
