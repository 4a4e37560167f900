/*
 * Dagger members injector that fills ShopSearchActivity's injected fields from three providers.
 * injectMembers gives the presenter to both base-class injectors and then sets the login service
 * and the Gson field. Each field gets a fresh get() result on every call.
 */
package cn.melsavan.icfw.service_module.mvp.ui.activity;

import cn.melsavan.icfw.service_module.mvp.presenter.ShopSearchPresenter;

import com.melsavan.commonres.activity.LmkjBaseActivity_MembersInjector;
import com.melsavan.commonservice.login.service.LoginService;
import com.melsavan.frame.base.BaseActivity_MembersInjector;
import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ShopSearchActivity_MembersInjector implements MembersInjector<ShopSearchActivity> {
  private final Provider<ShopSearchPresenter> mPresenterProvider;

  private final Provider<LoginService> loginServiceProvider;

  private final Provider<Gson> mGsonProvider;

  public ShopSearchActivity_MembersInjector(Provider<ShopSearchPresenter> mPresenterProvider,
      Provider<LoginService> loginServiceProvider, Provider<Gson> mGsonProvider) {
    this.mPresenterProvider = mPresenterProvider;
    this.loginServiceProvider = loginServiceProvider;
    this.mGsonProvider = mGsonProvider;
  }

  public static MembersInjector<ShopSearchActivity> create(
      Provider<ShopSearchPresenter> mPresenterProvider, Provider<LoginService> loginServiceProvider,
      Provider<Gson> mGsonProvider) {
    return new ShopSearchActivity_MembersInjector(mPresenterProvider, loginServiceProvider, mGsonProvider);}

  @Override
  public void injectMembers(ShopSearchActivity instance) {
    // Each base injector receives its own get() result, so whether both hold the same presenter
    // instance depends on the provider's scope.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
    LmkjBaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
    injectLoginService(instance, loginServiceProvider.get());
    injectMGson(instance, mGsonProvider.get());
  }

  /**
   * Writes the package-private field directly; a private field could not be set from this class.
   */
  public static void injectLoginService(ShopSearchActivity instance, LoginService loginService) {
    instance.loginService = loginService;
  }

  public static void injectMGson(ShopSearchActivity instance, Gson mGson) {
    instance.mGson = mGson;
  }
}
