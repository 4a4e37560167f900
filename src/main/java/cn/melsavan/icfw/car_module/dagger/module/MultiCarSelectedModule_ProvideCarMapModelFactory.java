/*
 * Binds CarContract.CarHomeMapModel by fetching a CarHomeMapModel from its provider and passing it
 * through MultiCarSelectedModule.provideCarMapModel, which returns it unchanged; a null result is
 * rejected.
 */
package cn.melsavan.icfw.car_module.dagger.module;

import cn.melsavan.icfw.car_module.mvp.contract.CarContract;
import cn.melsavan.icfw.car_module.mvp.model.CarHomeMapModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MultiCarSelectedModule_ProvideCarMapModelFactory
    implements Factory<CarContract.CarHomeMapModel> {
  private final MultiCarSelectedModule module;

  /**
   * Supplies the concrete map model, read on each get() call.
   */
  private final Provider<CarHomeMapModel> modelProvider;

  public MultiCarSelectedModule_ProvideCarMapModelFactory(
      MultiCarSelectedModule module, Provider<CarHomeMapModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public CarContract.CarHomeMapModel get() {
    // The module returns its argument as is, so the result is exactly what modelProvider gave, and
    // a null from it throws NullPointerException with the message below.
    return
        Preconditions.checkNotNull(
            module.provideCarMapModel(modelProvider.get()),
            "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Only stores the module and model provider; nothing is resolved until get().
   */
  public static MultiCarSelectedModule_ProvideCarMapModelFactory create(
      MultiCarSelectedModule module, Provider<CarHomeMapModel> modelProvider) {
    return new MultiCarSelectedModule_ProvideCarMapModelFactory(module, modelProvider);
  }

  /** Proxies {@link MultiCarSelectedModule#provideCarMapModel(CarHomeMapModel)}. */
  public static CarContract.CarHomeMapModel proxyProvideCarMapModel(
      MultiCarSelectedModule instance, CarHomeMapModel model) {
    // Caller hands in the concrete model; it comes back as the contract type after the same null
    // check.
    return
        Preconditions.checkNotNull(
            instance.provideCarMapModel(model),
            "Cannot return null from a non-@Nullable @Provides method");
  }
}
