/*
 * Dagger factory that builds a CarTestPresenter on each get() call by pulling a model and a view
 * from its two providers.
 */
package cn.melsavan.icfw.car_module.mvp.presenter;

import cn.melsavan.icfw.car_module.mvp.contract.CarTestContract;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CarTestPresenter_Factory implements Factory<CarTestPresenter> {
  private final Provider<CarTestContract.Model> modelProvider;

  private final Provider<CarTestContract.View> rootViewProvider;

  public CarTestPresenter_Factory(
      Provider<CarTestContract.Model> modelProvider,
      Provider<CarTestContract.View> rootViewProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
  }

  @Override
  public CarTestPresenter get() {
    // The model is requested before the view, and a new presenter is built on every call because
    // the factory itself caches nothing.
    return new CarTestPresenter(modelProvider.get(), rootViewProvider.get());
  }

  public static CarTestPresenter_Factory create(
      Provider<CarTestContract.Model> modelProvider,
      Provider<CarTestContract.View> rootViewProvider) {
    // Static entry point used to obtain the factory from its two providers.
    return new CarTestPresenter_Factory(modelProvider, rootViewProvider);
  }
}
