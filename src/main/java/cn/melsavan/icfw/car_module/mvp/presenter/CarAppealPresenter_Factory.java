/*
 * Dagger factory for CarAppealPresenter holding providers for its model and view. Each get asks
 * both providers for an instance and builds a new presenter, so every call yields a distinct
 * presenter; the static create method builds the factory from the two providers.
 */
package cn.melsavan.icfw.car_module.mvp.presenter;

import cn.melsavan.icfw.car_module.mvp.contract.CarContract;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CarAppealPresenter_Factory implements Factory<CarAppealPresenter> {
  private final Provider<CarContract.CarAppealModel> modelProvider;

  private final Provider<CarContract.CarAppealView> rootViewProvider;

  public CarAppealPresenter_Factory(
      Provider<CarContract.CarAppealModel> modelProvider, Provider<CarContract.CarAppealView> rootViewProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
  }

  @Override
  public CarAppealPresenter get() {
    return new CarAppealPresenter(modelProvider.get(), rootViewProvider.get());
  }

  public static CarAppealPresenter_Factory create(
      Provider<CarContract.CarAppealModel> modelProvider, Provider<CarContract.CarAppealView> rootViewProvider) {
    return new CarAppealPresenter_Factory(modelProvider, rootViewProvider);
  }
}
