/*
 * Assigns the login service field of an existing ShopSearchPresenter. It does so either through
 * injectMembers with its stored provider, or through the static injectLoginService, which the
 * factory calls with a value it has already fetched.
 */
package cn.melsavan.icfw.service_module.mvp.presenter;

import com.melsavan.commonservice.login.service.LoginService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ShopSearchPresenter_MembersInjector implements MembersInjector<ShopSearchPresenter> {
  private final Provider<LoginService> loginServiceProvider;

  public ShopSearchPresenter_MembersInjector(Provider<LoginService> loginServiceProvider) {
    this.loginServiceProvider = loginServiceProvider;
  }

  public static MembersInjector<ShopSearchPresenter> create(
      Provider<LoginService> loginServiceProvider) {
    return new ShopSearchPresenter_MembersInjector(loginServiceProvider);
  }

  @Override
  public void injectMembers(ShopSearchPresenter instance) {
    injectLoginService(instance, loginServiceProvider.get());
  }

  public static void injectLoginService(ShopSearchPresenter instance, LoginService loginService) {
    // Writes the package-visible field directly, so this class must stay in the presenter's
    // package.
    instance.loginService = loginService;
  }
}
