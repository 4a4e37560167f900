/*
 * Dagger factory that builds a ServiceInfoOnMapModel by constructor injection alone, because that
 * model has no injected fields. Each get call takes a repository manager from the provider and
 * returns a new model.
 */
package cn.melsavan.icfw.service_module.mvp.model;

import com.melsavan.frame.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ServiceInfoOnMapModel_Factory implements Factory<ServiceInfoOnMapModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  public ServiceInfoOnMapModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
  }

  @Override
  public ServiceInfoOnMapModel get() {
    return new ServiceInfoOnMapModel(repositoryManagerProvider.get());
  }

  public static ServiceInfoOnMapModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider) {
    return new ServiceInfoOnMapModel_Factory(repositoryManagerProvider);
  }
}
