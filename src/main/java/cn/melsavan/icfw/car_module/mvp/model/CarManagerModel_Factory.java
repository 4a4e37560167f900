/*
 * Dagger factory for CarManagerModel that hands each new model the repository manager current in
 * the provider; static create() is the usual way to build the factory.
 */
package cn.melsavan.icfw.car_module.mvp.model;

import com.melsavan.frame.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CarManagerModel_Factory implements Factory<CarManagerModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  public CarManagerModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
  }

  @Override
  public CarManagerModel get() {
    return new CarManagerModel(repositoryManagerProvider.get());
  }

  public static CarManagerModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider) {
    return new CarManagerModel_Factory(repositoryManagerProvider);
  }
}
