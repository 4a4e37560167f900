/*
 * Dagger factory for CarIconListModel: get() asks the provider for a repository manager on each
 * call and wraps it in a new model, while create() builds the factory around the provider.
 */
package cn.melsavan.icfw.car_module.mvp.model;

import com.melsavan.frame.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CarIconListModel_Factory implements Factory<CarIconListModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  public CarIconListModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
  }

  @Override
  public CarIconListModel get() {
    return new CarIconListModel(repositoryManagerProvider.get());
  }

  public static CarIconListModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider) {
    return new CarIconListModel_Factory(repositoryManagerProvider);
  }
}
