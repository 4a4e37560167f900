/*
 * Dagger factory that exposes a TerminalModel as CarTerminalContract.TerminalModel. get() obtains
 * a TerminalModel from its provider and passes it through CarTerminalModule.provideTerminalModel,
 * which returns it unchanged. create builds the factory, and the static proxy does the same
 * pass-through for a model the caller already holds.
 */
package cn.melsavan.icfw.car_module.dagger.module;

import cn.melsavan.icfw.car_module.mvp.contract.CarTerminalContract;
import cn.melsavan.icfw.car_module.mvp.model.TerminalModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CarTerminalModule_ProvideTerminalModelFactory implements Factory<CarTerminalContract.TerminalModel> {
  private final CarTerminalModule module;

  /**
   * How TerminalModel instances are built is left to this provider; the module adds no
   * construction of its own.
   */
  private final Provider<TerminalModel> modelProvider;

  public CarTerminalModule_ProvideTerminalModelFactory(
      CarTerminalModule module, Provider<TerminalModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public CarTerminalContract.TerminalModel get() {
    // A null from the module can only come from the provider returning null, and it throws
    // NullPointerException.
    return Preconditions.checkNotNull(
        module.provideTerminalModel(modelProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static CarTerminalModule_ProvideTerminalModelFactory create(
      CarTerminalModule module, Provider<TerminalModel> modelProvider) {
    return new CarTerminalModule_ProvideTerminalModelFactory(module, modelProvider);
  }

  /** Proxies {@link CarTerminalModule#provideTerminalModel(TerminalModel)}. */
  public static CarTerminalContract.TerminalModel proxyProvideTerminalModel(
      CarTerminalModule instance, TerminalModel model) {
    return Preconditions.checkNotNull(
        instance.provideTerminalModel(model),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
