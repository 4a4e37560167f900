/*
 * Sets CarHomeMapPresenter's injected fields, mGson and loginService, on an already built
 * instance, either through injectMembers or through the static setters the factory calls.
 */
package cn.melsavan.icfw.car_module.mvp.presenter;

import com.melsavan.commonservice.login.service.LoginService;
import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CarHomeMapPresenter_MembersInjector
    implements MembersInjector<CarHomeMapPresenter> {
  private final Provider<Gson> mGsonProvider;

  private final Provider<LoginService> loginServiceProvider;

  public CarHomeMapPresenter_MembersInjector(
      Provider<Gson> mGsonProvider, Provider<LoginService> loginServiceProvider) {
    this.mGsonProvider = mGsonProvider;
    this.loginServiceProvider = loginServiceProvider;
  }

  public static MembersInjector<CarHomeMapPresenter> create(
      Provider<Gson> mGsonProvider, Provider<LoginService> loginServiceProvider) {
    return new CarHomeMapPresenter_MembersInjector(mGsonProvider, loginServiceProvider);
  }

  /**
   * Each call pulls fresh values from both providers.
   */
  @Override
  public void injectMembers(CarHomeMapPresenter instance) {
    injectMGson(instance, mGsonProvider.get());
    injectLoginService(instance, loginServiceProvider.get());
  }

  /**
   * Writes the package-private field directly, which only works because the field is not private
   * and this class shares its package.
   */
  public static void injectMGson(CarHomeMapPresenter instance, Gson mGson) {
    instance.mGson = mGson;
  }

  public static void injectLoginService(CarHomeMapPresenter instance, LoginService loginService) {
    instance.loginService = loginService;
  }
}
