/*
 * Dagger Factory that builds a CarManagerPresenter from one model and one view pulled from its two
 * providers; it caches nothing, so each get() constructs a new presenter.
 */
package cn.melsavan.icfw.car_module.mvp.presenter;

import cn.melsavan.icfw.car_module.mvp.contract.CarContract;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings("ALL")
public final class CarManagerPresenter_Factory
        implements Factory<CarManagerPresenter> {
  private final Provider<CarContract.CarManagerModel> modelProvider;

  private final Provider<CarContract.CarManagerView> rootViewProvider;

  public CarManagerPresenter_Factory(
      Provider<CarContract.CarManagerModel> modelProvider,
      Provider<CarContract.CarManagerView> rootViewProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
  }

  @Override
  public CarManagerPresenter get() {
    return new CarManagerPresenter(
        modelProvider.get(), rootViewProvider.get());
  }

  /**
   * Static entry point equal to the constructor; the providers are stored, not called, until get()
   * runs.
   */
  public static CarManagerPresenter_Factory create(
      Provider<CarContract.CarManagerModel> modelProvider,
      Provider<CarContract.CarManagerView> rootViewProvider) {
    return new CarManagerPresenter_Factory(modelProvider, rootViewProvider);
  }
}
