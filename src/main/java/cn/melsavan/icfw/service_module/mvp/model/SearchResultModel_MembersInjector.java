/*
 * Sets the injected LoginService field on an existing SearchResultModel. injectMembers draws a
 * value from the provider on each call, while the static injectService lets the factory pass a
 * value it already holds.
 */
package cn.melsavan.icfw.service_module.mvp.model;

import com.melsavan.commonservice.login.service.LoginService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SearchResultModel_MembersInjector implements MembersInjector<SearchResultModel> {
  private final Provider<LoginService> serviceProvider;

  public SearchResultModel_MembersInjector(Provider<LoginService> serviceProvider) {
    this.serviceProvider = serviceProvider;
  }

  public static MembersInjector<SearchResultModel> create(
      Provider<LoginService> serviceProvider) {
    return new SearchResultModel_MembersInjector(serviceProvider);
  }

  @Override
  public void injectMembers(SearchResultModel instance) {
    injectService(instance, serviceProvider.get());
  }

  public static void injectService(SearchResultModel instance, LoginService service) {
    // The direct write compiles only because the field has package access and this class shares
    // the model's package.
    instance.service = service;
  }
}
