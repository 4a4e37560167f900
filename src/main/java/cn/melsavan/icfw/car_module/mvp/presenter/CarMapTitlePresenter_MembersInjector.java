/*
 * Writes CarMapTitlePresenter's LoginService field from a provider, either through injectMembers
 * or through the static injectMLoginService that the factory calls directly. The write compiles
 * because the field is package-private and this class is in the same package.
 */
package cn.melsavan.icfw.car_module.mvp.presenter;

import com.melsavan.commonservice.login.service.LoginService;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("ALL")
public final class CarMapTitlePresenter_MembersInjector
        implements MembersInjector<CarMapTitlePresenter> {
  private final Provider<LoginService> mLoginServiceProvider;

  public CarMapTitlePresenter_MembersInjector(Provider<LoginService> mLoginServiceProvider) {
    this.mLoginServiceProvider = mLoginServiceProvider;
  }

  public static MembersInjector<CarMapTitlePresenter> create(
      Provider<LoginService> mLoginServiceProvider) {
    return new CarMapTitlePresenter_MembersInjector(mLoginServiceProvider);
  }

  @Override
  public void injectMembers(CarMapTitlePresenter instance) {
    // Calls the provider once for each injection.
    injectMLoginService(instance, mLoginServiceProvider.get());
  }

  public static void injectMLoginService(CarMapTitlePresenter instance, LoginService mLoginService) {
    instance.mLoginService = mLoginService;
  }
}
