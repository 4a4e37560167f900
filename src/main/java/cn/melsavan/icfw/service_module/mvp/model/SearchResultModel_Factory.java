/*
 * Dagger factory that builds a SearchResultModel in two steps: constructor injection with the
 * repository manager, then field injection of LoginService through the members injector. Each get
 * call draws a value from both providers and returns a newly constructed model.
 */
package cn.melsavan.icfw.service_module.mvp.model;

import com.melsavan.commonservice.login.service.LoginService;
import com.melsavan.frame.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SearchResultModel_Factory implements Factory<SearchResultModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<LoginService> serviceProvider;

  public SearchResultModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<LoginService> serviceProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.serviceProvider = serviceProvider;
  }

  @Override
  public SearchResultModel get() {
    SearchResultModel instance =
        newSearchResultModel(repositoryManagerProvider.get());
    // This must run after construction because it writes a field of the built instance. If it is
    // skipped, service stays null.
    SearchResultModel_MembersInjector.injectService(instance, serviceProvider.get());
    return instance;
  }

  public static SearchResultModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<LoginService> serviceProvider) {
    return new SearchResultModel_Factory(repositoryManagerProvider, serviceProvider);
  }

  public static SearchResultModel newSearchResultModel(
      IRepositoryManager repositoryManager) {
    return new SearchResultModel(repositoryManager);
  }
}
