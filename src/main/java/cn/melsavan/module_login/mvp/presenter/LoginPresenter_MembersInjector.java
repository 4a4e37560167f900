/*
 * Fills the injected members of an existing LoginPresenter; the only such member is the app field
 * declared in PhoneValidPresenter.
 */
package cn.melsavan.module_login.mvp.presenter;

import android.app.Application;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoginPresenter_MembersInjector implements MembersInjector<LoginPresenter> {
  private final Provider<Application> appProvider;

  public LoginPresenter_MembersInjector(Provider<Application> appProvider) {
    this.appProvider = appProvider;
  }

  public static MembersInjector<LoginPresenter> create(Provider<Application> appProvider) {
    return new LoginPresenter_MembersInjector(appProvider);
  }

  @Override
  public void injectMembers(LoginPresenter instance) {
    // Delegates to the superclass injector, so both injectors set app in the same way.
    PhoneValidPresenter_MembersInjector.injectApp(instance, appProvider.get());
  }
}
