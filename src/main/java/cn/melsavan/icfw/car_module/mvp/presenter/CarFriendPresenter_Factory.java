/*
 * Supplies CarFriendPresenter for injection: get pulls a CarEditModel and a CarEditView from the
 * stored providers on each call and builds a fresh presenter, and create builds the factory from
 * the same two providers.
 */
package cn.melsavan.icfw.car_module.mvp.presenter;

import cn.melsavan.icfw.car_module.mvp.contract.CarContract;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CarFriendPresenter_Factory implements Factory<CarFriendPresenter> {
  /**
   * These are the same model and view types that the CarEditPrsenter constructor takes.
   */
  private final Provider<CarContract.CarEditModel> modelProvider;

  private final Provider<CarContract.CarEditView> rootViewProvider;

  public CarFriendPresenter_Factory(
      Provider<CarContract.CarEditModel> modelProvider,
      Provider<CarContract.CarEditView> rootViewProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
  }

  @Override
  public CarFriendPresenter get() {
    return new CarFriendPresenter(modelProvider.get(), rootViewProvider.get());
  }

  public static CarFriendPresenter_Factory create(
      Provider<CarContract.CarEditModel> modelProvider,
      Provider<CarContract.CarEditView> rootViewProvider) {
    return new CarFriendPresenter_Factory(modelProvider, rootViewProvider);
  }
}
