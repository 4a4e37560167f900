/*
 * Builds ShopSearchPresenter instances for the dependency graph in two steps: the constructor
 * receives the model and view, then the login service is assigned through the members injector.
 * Each get call asks every provider again, so whether instances are shared depends on the
 * providers passed to create.
 */
package cn.melsavan.icfw.service_module.mvp.presenter;

import cn.melsavan.icfw.service_module.mvp.contract.ShopSearchContract;

import com.melsavan.commonservice.login.service.LoginService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ShopSearchPresenter_Factory implements Factory<ShopSearchPresenter> {
  private final Provider<ShopSearchContract.Model> modelProvider;

  private final Provider<ShopSearchContract.View> rootViewProvider;

  private final Provider<LoginService> loginServiceProvider;

  public ShopSearchPresenter_Factory(Provider<ShopSearchContract.Model> modelProvider,
      Provider<ShopSearchContract.View> rootViewProvider,
      Provider<LoginService> loginServiceProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.loginServiceProvider = loginServiceProvider;
  }

  @Override
  public ShopSearchPresenter get() {
    // Construction has to come first because the login service is a field rather than a
    // constructor argument. Between these two lines the presenter has no login service.
    ShopSearchPresenter instance = newShopSearchPresenter(modelProvider.get(), rootViewProvider.get());
    ShopSearchPresenter_MembersInjector.injectLoginService(instance, loginServiceProvider.get());
    return instance;
  }

  public static ShopSearchPresenter_Factory create(Provider<ShopSearchContract.Model> modelProvider,
      Provider<ShopSearchContract.View> rootViewProvider,
      Provider<LoginService> loginServiceProvider) {
    return new ShopSearchPresenter_Factory(modelProvider, rootViewProvider, loginServiceProvider);
  }

  public static ShopSearchPresenter newShopSearchPresenter(ShopSearchContract.Model model,
      ShopSearchContract.View rootView) {
    return new ShopSearchPresenter(model, rootView);
  }
}
