/*
 * Supplies SearchResultPresenter instances for dependency injection. get() builds a new presenter
 * from the model and view providers and then fills its service and app fields through
 * SearchResultPresenter_MembersInjector. Every get() call asks each provider again and returns a
 * fresh instance.
 */
package cn.melsavan.icfw.service_module.mvp.presenter;

import android.app.Application;

import cn.melsavan.icfw.service_module.mvp.contract.SearchResultContract;

import com.melsavan.commonservice.login.service.LoginService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SearchResultPresenter_Factory implements Factory<SearchResultPresenter> {
  private final Provider<SearchResultContract.Model> modelProvider;

  private final Provider<SearchResultContract.View> rootViewProvider;

  private final Provider<LoginService> serviceProvider;

  private final Provider<Application> appProvider;

  public SearchResultPresenter_Factory(
      Provider<SearchResultContract.Model> modelProvider,
      Provider<SearchResultContract.View> rootViewProvider,
      Provider<LoginService> serviceProvider,
      Provider<Application> appProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.serviceProvider = serviceProvider;
    this.appProvider = appProvider;
  }

  @Override
  public SearchResultPresenter get() {
    // Construction comes first and the two field writes must follow it, because sortData relies on
    // both service and app being set before any response arrives.
    SearchResultPresenter instance = new SearchResultPresenter(modelProvider.get(), rootViewProvider.get());
    SearchResultPresenter_MembersInjector.injectService(instance, serviceProvider.get());
    SearchResultPresenter_MembersInjector.injectApp(instance, appProvider.get());
    return instance;
  }

  public static SearchResultPresenter_Factory create(
      Provider<SearchResultContract.Model> modelProvider,
      Provider<SearchResultContract.View> rootViewProvider,
      Provider<LoginService> serviceProvider,
      Provider<Application> appProvider) {
    return new SearchResultPresenter_Factory(modelProvider, rootViewProvider, serviceProvider, appProvider);
  }

  /**
   * Builds a presenter without field injection, so service and app stay null until they are
   * injected separately.
   */
  public static SearchResultPresenter newSearchResultPresenter(SearchResultContract.Model model,
      SearchResultContract.View rootView) {
    return new SearchResultPresenter(model, rootView);
  }
}
