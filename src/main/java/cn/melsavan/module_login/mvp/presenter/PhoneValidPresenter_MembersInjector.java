/*
 * Sets the injected Application on an instance of any PhoneValidPresenter subclass;
 * LoginPresenter's factory and injector both call injectApp here.
 */
package cn.melsavan.module_login.mvp.presenter;

import android.app.Application;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PhoneValidPresenter_MembersInjector implements MembersInjector<PhoneValidPresenter> {
  private final Provider<Application> appProvider;

  public PhoneValidPresenter_MembersInjector(Provider<Application> appProvider) {
    this.appProvider = appProvider;
  }

  public static MembersInjector<PhoneValidPresenter> create(Provider<Application> appProvider) {
    return new PhoneValidPresenter_MembersInjector(appProvider);
  }

  @Override
  public void injectMembers(PhoneValidPresenter instance) {
    // Asks the provider for the Application on every call.
    injectApp(instance, appProvider.get());
  }

  public static void injectApp(PhoneValidPresenter instance, Application app) {
    // Writes the protected field directly, which works because this class is in the same package.
    instance.app = app;
  }
}
