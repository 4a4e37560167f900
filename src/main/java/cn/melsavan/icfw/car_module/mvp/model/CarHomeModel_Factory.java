/*
 * Dagger factory that creates a new CarHomeModel on each get() call, using the repository manager
 * from the injected provider at that moment; create() builds the factory around that provider.
 */
package cn.melsavan.icfw.car_module.mvp.model;

import com.melsavan.frame.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CarHomeModel_Factory implements Factory<CarHomeModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  public CarHomeModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
  }

  @Override
  public CarHomeModel get() {
    return new CarHomeModel(repositoryManagerProvider.get());
  }

  public static CarHomeModel_Factory create(Provider<IRepositoryManager> repositoryManagerProvider) {
    return new CarHomeModel_Factory(repositoryManagerProvider);
  }
}
