/*
 * Creates PersonalSettingPersenter for Dagger: get() pulls the model and view from their providers
 * into the constructor, then sets the app and service fields through the members injector's static
 * helpers. Each get() asks every provider again and returns a new presenter; the factory keeps no
 * instance of its own.
 */
package cn.melsavan.icfw.user_module.mvp.presenter;

import android.app.Application;

import cn.melsavan.icfw.user_module.mvp.contract.UserContract;

import com.melsavan.commonservice.login.service.LoginService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PersonalSettingPersenter_Factory implements Factory<PersonalSettingPersenter> {
  private final Provider<UserContract.Model> modelProvider;

  private final Provider<UserContract.MineView> rootViewProvider;

  private final Provider<Application> appProvider;

  private final Provider<LoginService> serviceProvider;

  public PersonalSettingPersenter_Factory(
      Provider<UserContract.Model> modelProvider,
      Provider<UserContract.MineView> rootViewProvider,
      Provider<Application> appProvider,
      Provider<LoginService> serviceProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.appProvider = appProvider;
    this.serviceProvider = serviceProvider;
  }

  @Override
  public PersonalSettingPersenter get() {
    // Field injection has to follow construction, since the fields stay null until these helpers
    // run.
    PersonalSettingPersenter instance = newPersonalSettingPersenter(modelProvider.get(), rootViewProvider.get());
    PersonalSettingPersenter_MembersInjector.injectApp(instance, appProvider.get());
    PersonalSettingPersenter_MembersInjector.injectService(instance, serviceProvider.get());
    return instance;
  }

  /**
   * Static entry point, equivalent to calling the constructor with the same four providers.
   */
  public static PersonalSettingPersenter_Factory create(
      Provider<UserContract.Model> modelProvider,
      Provider<UserContract.MineView> rootViewProvider,
      Provider<Application> appProvider,
      Provider<LoginService> serviceProvider) {
    return new PersonalSettingPersenter_Factory(modelProvider, rootViewProvider, appProvider, serviceProvider);
  }

  /**
   * Builds a presenter with only its constructor arguments; app and service are left unset.
   */
  public static PersonalSettingPersenter newPersonalSettingPersenter(UserContract.Model model, UserContract.MineView rootView) {
    return new PersonalSettingPersenter(model, rootView);
  }
}
