/*
 * Builds a UserPresenter in two steps. The constructor gets the model and the view from their
 * providers, then the login service and the Application are set through
 * UserPresenter_MembersInjector's static helpers. Each get() asks every provider again, while
 * create() only stores the four providers. newUserPresenter calls the constructor alone, so its
 * result keeps service and app null until something injects them.
 */
package cn.melsavan.icfw.user_module.mvp.presenter;

import android.app.Application;

import cn.melsavan.icfw.user_module.mvp.contract.UserContract;

import com.melsavan.commonservice.login.service.LoginService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserPresenter_Factory implements Factory<UserPresenter> {
  private final Provider<UserContract.Model> modelProvider;

  private final Provider<UserContract.MineView> rootViewProvider;

  private final Provider<LoginService> serviceProvider;

  private final Provider<Application> appProvider;

  public UserPresenter_Factory(
      Provider<UserContract.Model> modelProvider,
      Provider<UserContract.MineView> rootViewProvider,
      Provider<LoginService> serviceProvider,
      Provider<Application> appProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.serviceProvider = serviceProvider;
    this.appProvider = appProvider;
  }

  @Override
  public UserPresenter get() {
    // Construction has to come first, because the field injectors need an existing instance.
    UserPresenter instance = new UserPresenter(modelProvider.get(), rootViewProvider.get());
    UserPresenter_MembersInjector.injectService(instance, serviceProvider.get());
    UserPresenter_MembersInjector.injectApp(instance, appProvider.get());
    return instance;
  }

  public static UserPresenter_Factory create(
      Provider<UserContract.Model> modelProvider,
      Provider<UserContract.MineView> rootViewProvider,
      Provider<LoginService> serviceProvider,
      Provider<Application> appProvider) {
    return new UserPresenter_Factory(modelProvider, rootViewProvider, serviceProvider, appProvider);
  }

  public static UserPresenter newUserPresenter(UserContract.Model model, UserContract.MineView rootView) {
    return new UserPresenter(model, rootView);
  }
}
