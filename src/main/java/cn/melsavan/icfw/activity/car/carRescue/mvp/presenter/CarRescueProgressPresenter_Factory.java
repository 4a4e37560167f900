/*
 * Dagger factory for CarRescueProgressPresenter. It keeps providers for the shared RescueModel and
 * for the progress view and reads both again on every get().
 */
package cn.melsavan.icfw.activity.car.carRescue.mvp.presenter;

import cn.melsavan.icfw.activity.car.carRescue.contract.RescueContract;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CarRescueProgressPresenter_Factory implements Factory<CarRescueProgressPresenter> {
  private final Provider<RescueContract.RescueModel> modelProvider;

  private final Provider<RescueContract.RescueProgressView> rootViewProvider;

  public CarRescueProgressPresenter_Factory(
      Provider<RescueContract.RescueModel> modelProvider,
      Provider<RescueContract.RescueProgressView> rootViewProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
  }

  /**
   * Passes the model first and the view second, the same order as the presenter's constructor, so
   * a new presenter is built on each call.
   */
  @Override
  public CarRescueProgressPresenter get() {
    return new CarRescueProgressPresenter(
        modelProvider.get(), rootViewProvider.get());
  }

  /**
   * Static shortcut that only forwards both providers to the constructor.
   */
  public static CarRescueProgressPresenter_Factory create(
          Provider<RescueContract.RescueModel> modelProvider,
          Provider<RescueContract.RescueProgressView> rootViewProvider) {
    return new CarRescueProgressPresenter_Factory(modelProvider, rootViewProvider);
  }
}
