/*
 * Supplies CarContract.ControlModel to Dagger by taking a concrete ControlModel from its provider
 * and passing it through ControlModule.provideControlModel, which returns it unchanged. Every
 * get() calls the provider again, so whether the same model comes back depends on that provider's
 * own scoping. A null result throws NullPointerException with the given message.
 */
package cn.melsavan.icfw.car_module.dagger.module;

import cn.melsavan.icfw.car_module.mvp.contract.CarContract;
import cn.melsavan.icfw.car_module.mvp.model.ControlModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ControlModule_ProvideControlModelFactory
    implements Factory<CarContract.ControlModel> {
  private final ControlModule module;

  private final Provider<ControlModel> modelProvider;

  public ControlModule_ProvideControlModelFactory(
      ControlModule module, Provider<ControlModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public CarContract.ControlModel get() {
    return Preconditions.checkNotNull(
        module.provideControlModel(modelProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ControlModule_ProvideControlModelFactory create(
      ControlModule module, Provider<ControlModel> modelProvider) {
    return new ControlModule_ProvideControlModelFactory(module, modelProvider);
  }

  /**
   * Same checked binding for a model instance the caller already holds, with no provider involved.
   */
  public static CarContract.ControlModel proxyProvideControlModel(
      ControlModule instance, ControlModel model) {
    return Preconditions.checkNotNull(
        instance.provideControlModel(model),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
