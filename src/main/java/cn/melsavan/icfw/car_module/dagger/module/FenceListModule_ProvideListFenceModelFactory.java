/*
 * Binds CarContract.ListFenceModel for the fence list screen by taking a FenceListModel from its
 * provider and passing it to FenceListModule.provideListFenceModel, which returns that same
 * object, and a null result is rejected.
 */
package cn.melsavan.icfw.car_module.dagger.module;

import cn.melsavan.icfw.car_module.mvp.contract.CarContract;
import cn.melsavan.icfw.car_module.mvp.model.FenceListModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FenceListModule_ProvideListFenceModelFactory
    implements Factory<CarContract.ListFenceModel> {
  private final FenceListModule module;

  /**
   * Gives the concrete model that becomes the contract binding, read on each get().
   */
  private final Provider<FenceListModel> modelProvider;

  public FenceListModule_ProvideListFenceModelFactory(
      FenceListModule module, Provider<FenceListModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public CarContract.ListFenceModel get() {
    // Because the module returns its argument unchanged, the result is exactly what modelProvider
    // returned; a null from it throws NullPointerException with the message below.
    return
        Preconditions.checkNotNull(
            module.provideListFenceModel(modelProvider.get()),
            "Cannot return null from a non-@Nullable @Provides method");
  }

  public static FenceListModule_ProvideListFenceModelFactory create(
      FenceListModule module, Provider<FenceListModel> modelProvider) {
    return new FenceListModule_ProvideListFenceModelFactory(module, modelProvider);
  }

  /** Proxies {@link FenceListModule#provideListFenceModel(FenceListModel)}. */
  public static CarContract.ListFenceModel proxyProvideListFenceModel(
      FenceListModule instance, FenceListModel model) {
    // The caller passes a ready FenceListModel; it comes back unchanged if non-null.
    return
        Preconditions.checkNotNull(
            instance.provideListFenceModel(model),
            "Cannot return null from a non-@Nullable @Provides method");
  }
}
