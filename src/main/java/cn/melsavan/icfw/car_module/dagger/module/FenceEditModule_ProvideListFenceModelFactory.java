/*
 * Binds CarContract.ListFenceModel for the fence edit graph by getting a FenceListModel from its
 * provider and passing it through FenceEditModule.provideListFenceModel, which must not return
 * null.
 */
package cn.melsavan.icfw.car_module.dagger.module;

import cn.melsavan.icfw.car_module.mvp.contract.CarContract;
import cn.melsavan.icfw.car_module.mvp.model.FenceListModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FenceEditModule_ProvideListFenceModelFactory
    implements Factory<CarContract.ListFenceModel> {
  private final FenceEditModule module;

  /**
   * Source of the concrete model, fetched once per get() call and handed to the module as its
   * argument.
   */
  private final Provider<FenceListModel> modelProvider;

  public FenceEditModule_ProvideListFenceModelFactory(
      FenceEditModule module, Provider<FenceListModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public CarContract.ListFenceModel get() {
    // Resolves the concrete model first, then lets the module turn it into the contract type; a
    // null result throws NullPointerException with the message below.
    return
        Preconditions.checkNotNull(
            module.provideListFenceModel(modelProvider.get()),
            "Cannot return null from a non-@Nullable @Provides method");
  }

  public static FenceEditModule_ProvideListFenceModelFactory create(
      FenceEditModule module, Provider<FenceListModel> modelProvider) {
    return new FenceEditModule_ProvideListFenceModelFactory(module, modelProvider);
  }

  /** Proxies {@link FenceEditModule#provideListFenceModel(FenceListModel)}. */
  public static CarContract.ListFenceModel proxyProvideListFenceModel(
      FenceEditModule instance, FenceListModel model) {
    // Takes an already built FenceListModel from the caller in place of a Provider, with the same
    // null rule.
    return
        Preconditions.checkNotNull(
            instance.provideListFenceModel(model),
            "Cannot return null from a non-@Nullable @Provides method");
  }
}
