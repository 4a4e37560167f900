/*
 * A Dagger Factory that creates FenceOnMapPresenter instances. It holds a model provider and a
 * view provider and passes their current values into the presenter's injected constructor each
 * time a presenter is requested.
 */
package cn.melsavan.icfw.car_module.mvp.presenter;

import cn.melsavan.icfw.car_module.mvp.contract.CarContract;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FenceOnMapPresenter_Factory implements Factory<FenceOnMapPresenter> {
  private final Provider<CarContract.CarHomeMapModel> modelProvider;

  private final Provider<CarContract.IFenceOnMapView> rootViewProvider;

  public FenceOnMapPresenter_Factory(Provider<CarContract.CarHomeMapModel> modelProvider,
      Provider<CarContract.IFenceOnMapView> rootViewProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
  }

  @Override
  public FenceOnMapPresenter get() {
    // A new presenter is built on every call. Any scoping that would reuse one instance lives
    // outside this factory.
    return new FenceOnMapPresenter(modelProvider.get(), rootViewProvider.get());
  }

  public static FenceOnMapPresenter_Factory create(
      Provider<CarContract.CarHomeMapModel> modelProvider,
      Provider<CarContract.IFenceOnMapView> rootViewProvider) {
    return new FenceOnMapPresenter_Factory(modelProvider, rootViewProvider);
  }
}
