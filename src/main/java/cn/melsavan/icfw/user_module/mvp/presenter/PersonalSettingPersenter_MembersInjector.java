/*
 * Sets PersonalSettingPersenter's two injected fields: injectMembers reads the app and login
 * service from their providers and passes them to static setters, which the factory also calls
 * right after construction. The setters write the fields directly, which works because the
 * injector shares the presenter's package.
 */
package cn.melsavan.icfw.user_module.mvp.presenter;

import android.app.Application;

import com.melsavan.commonservice.login.service.LoginService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PersonalSettingPersenter_MembersInjector implements MembersInjector<PersonalSettingPersenter> {
  private final Provider<Application> appProvider;

  private final Provider<LoginService> serviceProvider;

  public PersonalSettingPersenter_MembersInjector(
      Provider<Application> appProvider,
      Provider<LoginService> serviceProvider) {
    this.appProvider = appProvider;
    this.serviceProvider = serviceProvider;
  }

  public static MembersInjector<PersonalSettingPersenter> create(Provider<Application> appProvider,
      Provider<LoginService> serviceProvider) {
    return new PersonalSettingPersenter_MembersInjector(appProvider, serviceProvider);
  }

  @Override
  public void injectMembers(PersonalSettingPersenter instance) {
    injectApp(instance, appProvider.get());
    injectService(instance, serviceProvider.get());
  }

  /**
   * Stores whatever the provider gave; a later call replaces the earlier value.
   */
  public static void injectApp(PersonalSettingPersenter instance, Application app) {
    instance.app = app;
  }

  public static void injectService(PersonalSettingPersenter instance, LoginService service) {
    instance.service = service;
  }
}
