/*
 * Dagger factory for CarRescuePresenter. It keeps one provider for the model and one for the view
 * and reads both again on every get().
 */
package cn.melsavan.icfw.activity.car.carRescue.mvp.presenter;

import cn.melsavan.icfw.activity.car.carRescue.contract.RescueContract;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CarRescuePresenter_Factory implements Factory<CarRescuePresenter> {
  private final Provider<RescueContract.RescueModel> modelProvider;

  private final Provider<RescueContract.RescueView> rootViewProvider;

  public CarRescuePresenter_Factory(
      Provider<RescueContract.RescueModel> modelProvider,
      Provider<RescueContract.RescueView> rootViewProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
  }

  /**
   * Passes the model first and the view second, the same order as the presenter's constructor.
   */
  @Override
  public CarRescuePresenter get() {
    return new CarRescuePresenter(
        modelProvider.get(), rootViewProvider.get());
  }

  /**
   * Static shortcut that only forwards both providers to the constructor.
   */
  public static CarRescuePresenter_Factory create(
          Provider<RescueContract.RescueModel> modelProvider,
          Provider<RescueContract.RescueView> rootViewProvider) {
    return new CarRescuePresenter_Factory(modelProvider, rootViewProvider);
  }
}
