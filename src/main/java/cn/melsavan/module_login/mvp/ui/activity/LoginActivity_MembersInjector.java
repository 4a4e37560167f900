/*
 * Dagger member injector for LoginActivity. It fills the presenter fields of both base classes
 * from one provider, then the service field from another, in that order. It writes the
 * package-private service field directly, so it has to share LoginActivity's package.
 */
package cn.melsavan.module_login.mvp.ui.activity;

import cn.melsavan.module_login.mvp.presenter.LoginPresenter;

import com.melsavan.commonres.activity.LmkjBaseActivity_MembersInjector;
import com.melsavan.commonservice.login.service.LoginService;
import com.melsavan.frame.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoginActivity_MembersInjector implements MembersInjector<LoginActivity> {
  /**
   * Each get() may supply a new instance, depending on how the provider is bound.
   */
  private final Provider<LoginPresenter> mPresenterProvider;

  /**
   * Supplies the LoginService that initActivity reads.
   */
  private final Provider<LoginService> serviceProvider;

  public LoginActivity_MembersInjector(
      Provider<LoginPresenter> mPresenterProvider, Provider<LoginService> serviceProvider) {
    this.mPresenterProvider = mPresenterProvider;
    this.serviceProvider = serviceProvider;
  }

  public static MembersInjector<LoginActivity> create(
      Provider<LoginPresenter> mPresenterProvider, Provider<LoginService> serviceProvider) {
    return new LoginActivity_MembersInjector(mPresenterProvider, serviceProvider);
  }

  @Override
  public void injectMembers(LoginActivity instance) {
    // Each base-class field receives its own provider.get() call.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
    LmkjBaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
    injectService(instance, serviceProvider.get());
  }

  /**
   * Static, so the service field can be injected on its own; it overwrites any value already
   * present.
   */
  public static void injectService(LoginActivity instance, LoginService service) {
    instance.service = service;
  }
}
