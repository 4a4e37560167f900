/*
 * Supplies CarHomeMapModel to Dagger by calling its constructor with the repository manager from
 * the provider. Each get() builds a new model, and no fields are set after construction, unlike
 * CarEditModel_Factory.
 */
package cn.melsavan.icfw.car_module.mvp.model;

import com.melsavan.frame.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CarHomeMapModel_Factory implements Factory<CarHomeMapModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  public CarHomeMapModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
  }

  @Override
  public CarHomeMapModel get() {
    return new CarHomeMapModel(repositoryManagerProvider.get());
  }

  public static CarHomeMapModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider) {
    return new CarHomeMapModel_Factory(repositoryManagerProvider);
  }
}
