/*
 * Fills the injected fields of an existing SearchResultPresenter. This happens either through
 * injectMembers, using the stored providers, or through the static helpers, which the factory
 * calls directly with values it has already resolved.
 */
package cn.melsavan.icfw.service_module.mvp.presenter;

import android.app.Application;

import com.melsavan.commonservice.login.service.LoginService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SearchResultPresenter_MembersInjector implements MembersInjector<SearchResultPresenter> {
  private final Provider<LoginService> serviceProvider;

  private final Provider<Application> appProvider;

  public SearchResultPresenter_MembersInjector(
      Provider<LoginService> serviceProvider,
      Provider<Application> appProvider) {
    this.serviceProvider = serviceProvider;
    this.appProvider = appProvider;
  }

  public static MembersInjector<SearchResultPresenter> create(
      Provider<LoginService> serviceProvider,
      Provider<Application> appProvider) {
    return new SearchResultPresenter_MembersInjector(serviceProvider, appProvider);
  }

  @Override
  public void injectMembers(SearchResultPresenter instance) {
    injectService(instance, serviceProvider.get());
    injectApp(instance, appProvider.get());
  }

  /**
   * Writes the field directly; service is package-private and app is protected, so these helpers
   * only compile from the presenter's package.
   */
  public static void injectService(SearchResultPresenter instance, LoginService service) {
    instance.service = service;
  }

  public static void injectApp(SearchResultPresenter instance, Application app) {
    instance.app = app;
  }
}
