/*
 * A Dagger Factory that builds FenceListPresenter instances from a model provider and a view
 * provider. It keeps both providers and asks them for fresh values each time a presenter is
 * requested.
 */
package cn.melsavan.icfw.car_module.mvp.presenter;

import cn.melsavan.icfw.car_module.mvp.contract.CarContract;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FenceListPresenter_Factory implements Factory<FenceListPresenter> {
  private final Provider<CarContract.ListFenceModel> modelProvider;

  private final Provider<CarContract.ListFenceView> rootViewProvider;

  public FenceListPresenter_Factory(Provider<CarContract.ListFenceModel> modelProvider,
      Provider<CarContract.ListFenceView> rootViewProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
  }

  @Override
  public FenceListPresenter get() {
    // Each get() call pulls from both providers again and constructs a new presenter. Whether
    // instances are shared is decided by the providers or the component, not by this class.
    return new FenceListPresenter(modelProvider.get(), rootViewProvider.get());
  }

  public static FenceListPresenter_Factory create(
      Provider<CarContract.ListFenceModel> modelProvider,
      Provider<CarContract.ListFenceView> rootViewProvider) {
    return new FenceListPresenter_Factory(modelProvider, rootViewProvider);
  }
}
