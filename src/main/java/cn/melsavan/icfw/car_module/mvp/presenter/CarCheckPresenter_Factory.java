/*
 * Dagger factory for CarCheckPresenter holding providers for its model and view. Each get asks
 * both providers for an instance and builds a new presenter, so every call yields a distinct
 * presenter; the static create method builds the factory from the two providers.
 */
package cn.melsavan.icfw.car_module.mvp.presenter;

import cn.melsavan.icfw.car_module.mvp.contract.CarContract;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CarCheckPresenter_Factory implements Factory<CarCheckPresenter> {
  private final Provider<CarContract.CarHomeMapModel> modelProvider;

  private final Provider<CarContract.CarCheckView> rootViewProvider;

  public CarCheckPresenter_Factory(
      Provider<CarContract.CarHomeMapModel> modelProvider, Provider<CarContract.CarCheckView> rootViewProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
  }

  @Override
  public CarCheckPresenter get() {
    return new CarCheckPresenter(modelProvider.get(), rootViewProvider.get());
  }

  public static CarCheckPresenter_Factory create(
      Provider<CarContract.CarHomeMapModel> modelProvider, Provider<CarContract.CarCheckView> rootViewProvider) {
    return new CarCheckPresenter_Factory(modelProvider, rootViewProvider);
  }
}
