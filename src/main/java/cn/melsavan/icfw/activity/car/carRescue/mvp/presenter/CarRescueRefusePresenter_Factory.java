/*
 * Dagger factory for CarRescueRefusePresenter. It keeps providers for the shared RescueModel and
 * for the refusal view and reads both again on every get().
 */
package cn.melsavan.icfw.activity.car.carRescue.mvp.presenter;

import cn.melsavan.icfw.activity.car.carRescue.contract.RescueContract;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CarRescueRefusePresenter_Factory implements Factory<CarRescueRefusePresenter> {
  private final Provider<RescueContract.RescueModel> modelProvider;

  private final Provider<RescueContract.RescueRefuseView> rootViewProvider;

  public CarRescueRefusePresenter_Factory(
      Provider<RescueContract.RescueModel> modelProvider,
      Provider<RescueContract.RescueRefuseView> rootViewProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
  }

  /**
   * Passes the model first and the view second, the same order as the presenter's constructor, so
   * a new presenter is built on each call.
   */
  @Override
  public CarRescueRefusePresenter get() {
    return new CarRescueRefusePresenter(
        modelProvider.get(), rootViewProvider.get());
  }

  /**
   * Static shortcut that only forwards both providers to the constructor.
   */
  public static CarRescueRefusePresenter_Factory create(
          Provider<RescueContract.RescueModel> modelProvider,
          Provider<RescueContract.RescueRefuseView> rootViewProvider) {
    return new CarRescueRefusePresenter_Factory(modelProvider, rootViewProvider);
  }
}
