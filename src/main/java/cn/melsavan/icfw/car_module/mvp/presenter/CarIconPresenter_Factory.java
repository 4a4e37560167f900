/*
 * Supplies CarIconPresenter instances for Dagger, building each from the model and view providers.
 * The presenter declares no injected fields, so no member injection follows construction.
 */
package cn.melsavan.icfw.car_module.mvp.presenter;

import cn.melsavan.icfw.car_module.mvp.contract.CarContract;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CarIconPresenter_Factory implements Factory<CarIconPresenter> {
  private final Provider<CarContract.ListCarIconModel> modelProvider;

  private final Provider<CarContract.ListCarIconView> rootViewProvider;

  public CarIconPresenter_Factory(
      Provider<CarContract.ListCarIconModel> modelProvider,
      Provider<CarContract.ListCarIconView> rootViewProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
  }

  @Override
  public CarIconPresenter get() {
    // Fetches model and view anew on every call.
    return new CarIconPresenter(modelProvider.get(), rootViewProvider.get());
  }

  public static CarIconPresenter_Factory create(
      Provider<CarContract.ListCarIconModel> modelProvider,
      Provider<CarContract.ListCarIconView> rootViewProvider) {
    return new CarIconPresenter_Factory(modelProvider, rootViewProvider);
  }
}
