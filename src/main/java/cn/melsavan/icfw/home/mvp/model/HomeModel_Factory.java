/*
 * Supplies HomeModel instances for dependency injection: get builds a new HomeModel on every call
 * from whatever repository manager the provider returns, so nothing is cached here.
 */
package cn.melsavan.icfw.home.mvp.model;

import com.melsavan.frame.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HomeModel_Factory implements Factory<HomeModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  public HomeModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
  }

  @Override
  public HomeModel get() {
    return new HomeModel(repositoryManagerProvider.get());
  }

  public static HomeModel_Factory create(Provider<IRepositoryManager> repositoryManagerProvider) {
    return new HomeModel_Factory(repositoryManagerProvider);
  }
}
