/*
 * Builds CarHomeMapPresenter instances for Dagger: get() constructs the presenter from the model
 * and view providers, then sets mGson and loginService through
 * CarHomeMapPresenter_MembersInjector. Each get() call asks every provider anew.
 */
package cn.melsavan.icfw.car_module.mvp.presenter;

import cn.melsavan.icfw.car_module.mvp.contract.CarContract;

import com.melsavan.commonservice.login.service.LoginService;
import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CarHomeMapPresenter_Factory implements Factory<CarHomeMapPresenter> {
  private final Provider<CarContract.CarHomeMapModel> modelProvider;

  private final Provider<CarContract.CarHomeMapView> rootViewProvider;

  private final Provider<Gson> mGsonProvider;

  private final Provider<LoginService> loginServiceProvider;

  public CarHomeMapPresenter_Factory(
      Provider<CarContract.CarHomeMapModel> modelProvider,
      Provider<CarContract.CarHomeMapView> rootViewProvider,
      Provider<Gson> mGsonProvider,
      Provider<LoginService> loginServiceProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.mGsonProvider = mGsonProvider;
    this.loginServiceProvider = loginServiceProvider;
  }

  @Override
  public CarHomeMapPresenter get() {
    // The instance must exist before its fields can be injected, so construction comes first.
    CarHomeMapPresenter instance =
        new CarHomeMapPresenter(modelProvider.get(), rootViewProvider.get());
    CarHomeMapPresenter_MembersInjector.injectMGson(instance, mGsonProvider.get());
    CarHomeMapPresenter_MembersInjector.injectLoginService(instance, loginServiceProvider.get());
    return instance;
  }

  /**
   * Static entry point the component uses to wire the four providers into a factory.
   */
  public static CarHomeMapPresenter_Factory create(
      Provider<CarContract.CarHomeMapModel> modelProvider,
      Provider<CarContract.CarHomeMapView> rootViewProvider,
      Provider<Gson> mGsonProvider,
      Provider<LoginService> loginServiceProvider) {
    return new CarHomeMapPresenter_Factory(
        modelProvider, rootViewProvider, mGsonProvider, loginServiceProvider);
  }

  /**
   * Constructs without field injection, so mGson and loginService stay null on the returned
   * presenter.
   */
  public static CarHomeMapPresenter newCarHomeMapPresenter(
      CarContract.CarHomeMapModel model, CarContract.CarHomeMapView rootView) {
    return new CarHomeMapPresenter(model, rootView);
  }
}
