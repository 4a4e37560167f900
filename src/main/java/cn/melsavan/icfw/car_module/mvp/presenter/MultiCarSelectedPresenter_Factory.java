/*
 * A Dagger Factory for MultiCarSelectedPresenter. It keeps a provider for the map model and a
 * provider for the car-selection view. It builds the presenter from their current values whenever
 * get is called, and the static create method just wraps the two providers.
 */
package cn.melsavan.icfw.car_module.mvp.presenter;

import cn.melsavan.icfw.car_module.mvp.contract.CarContract;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MultiCarSelectedPresenter_Factory implements Factory<MultiCarSelectedPresenter> {
  private final Provider<CarContract.CarHomeMapModel> modelProvider;

  private final Provider<CarContract.MultiCarSelectedView> rootViewProvider;

  public MultiCarSelectedPresenter_Factory(Provider<CarContract.CarHomeMapModel> modelProvider,
      Provider<CarContract.MultiCarSelectedView> rootViewProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
  }

  @Override
  public MultiCarSelectedPresenter get() {
    // Each call constructs a new presenter from fresh provider values.
    return new MultiCarSelectedPresenter(modelProvider.get(), rootViewProvider.get());
  }

  public static MultiCarSelectedPresenter_Factory create(
      Provider<CarContract.CarHomeMapModel> modelProvider,
      Provider<CarContract.MultiCarSelectedView> rootViewProvider) {
    return new MultiCarSelectedPresenter_Factory(modelProvider, rootViewProvider);
  }
}
