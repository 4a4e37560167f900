/*
 * Builds LoginPresenter for dependency injection. The constructor receives the model and view, and
 * then the Application is set on the inherited app field.
 */
package cn.melsavan.module_login.mvp.presenter;

import android.app.Application;

import cn.melsavan.module_login.mvp.contract.LoginContract;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoginPresenter_Factory implements Factory<LoginPresenter> {
  private final Provider<LoginContract.Model> modelProvider;
  private final Provider<LoginContract.View> rootViewProvider;
  private final Provider<Application> appProvider;

  public LoginPresenter_Factory(
      Provider<LoginContract.Model> modelProvider,
      Provider<LoginContract.View> rootViewProvider,
      Provider<Application> appProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.appProvider = appProvider;
  }

  @Override
  public LoginPresenter get() {
    // Each get() asks every provider again and returns a new presenter. App must be injected right
    // after construction, because the validation messages call app.getString.
    LoginPresenter instance = new LoginPresenter(modelProvider.get(), rootViewProvider.get());
    PhoneValidPresenter_MembersInjector.injectApp(instance, appProvider.get());
    return instance;
  }

  public static LoginPresenter_Factory create(
      Provider<LoginContract.Model> modelProvider,
      Provider<LoginContract.View> rootViewProvider,
      Provider<Application> appProvider) {
    return new LoginPresenter_Factory(modelProvider, rootViewProvider, appProvider);
  }

  /**
   * Constructs the presenter without field injection, so the caller must set app afterwards, for
   * example through PhoneValidPresenter_MembersInjector.injectApp.
   */
  public static LoginPresenter newLoginPresenter(LoginContract.Model model, LoginContract.View rootView) {
    return new LoginPresenter(model, rootView);
  }
}
