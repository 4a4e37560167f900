/*
 * Dagger factory for ServiceListModel that uses constructor injection alone. Each get call takes a
 * repository manager from the provider and returns a new model, and create wraps a provider in a
 * factory.
 */
package cn.melsavan.icfw.service_module.mvp.model;

import com.melsavan.frame.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ServiceListModel_Factory implements Factory<ServiceListModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  public ServiceListModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
  }

  @Override
  public ServiceListModel get() {
    return new ServiceListModel(repositoryManagerProvider.get());
  }

  public static ServiceListModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider) {
    return new ServiceListModel_Factory(repositoryManagerProvider);
  }
}
