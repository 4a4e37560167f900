/*
 * Injects LogoSplashActivity's two dependencies from Dagger providers. The presenter goes through
 * BaseActivity's injector and the LoginService goes straight into the activity's service field.
 * Each injectMembers call takes a value from each provider with get().
 */
package cn.melsavan.module_login.mvp.ui.activity;

import cn.melsavan.module_login.mvp.presenter.AppInitPresenter;

import com.melsavan.commonservice.login.service.LoginService;
import com.melsavan.frame.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LogoSplashActivity_MembersInjector implements MembersInjector<LogoSplashActivity> {
  private final Provider<AppInitPresenter> mPresenterProvider;

  private final Provider<LoginService> serviceProvider;

  public LogoSplashActivity_MembersInjector(
      Provider<AppInitPresenter> mPresenterProvider, Provider<LoginService> serviceProvider) {
    this.mPresenterProvider = mPresenterProvider;
    this.serviceProvider = serviceProvider;
  }

  public static MembersInjector<LogoSplashActivity> create(
      Provider<AppInitPresenter> mPresenterProvider, Provider<LoginService> serviceProvider) {
    return new LogoSplashActivity_MembersInjector(mPresenterProvider, serviceProvider);
  }

  @Override
  public void injectMembers(LogoSplashActivity instance) {
    // The presenter is injected before the service. Both are in place once injectMembers returns,
    // before anything reads mPresenter or service.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
    injectService(instance, serviceProvider.get());
  }

  /**
   * Assigns the package-private field directly, so this class has to stay in the activity's
   * package.
   */
  public static void injectService(LogoSplashActivity instance, LoginService service) {
    instance.service = service;
  }
}
