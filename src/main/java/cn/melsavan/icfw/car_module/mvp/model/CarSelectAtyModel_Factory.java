/*
 * Supplies CarSelectAtyModel objects to Dagger. Each get() call asks the held provider for a
 * repository manager and passes it to a new model.
 */
package cn.melsavan.icfw.car_module.mvp.model;

import com.melsavan.frame.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CarSelectAtyModel_Factory implements Factory<CarSelectAtyModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  public CarSelectAtyModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
  }

  @Override
  public CarSelectAtyModel get() {
    // A new model is built per call, with no caching here.
    return new CarSelectAtyModel(repositoryManagerProvider.get());
  }

  public static CarSelectAtyModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider) {
    return new CarSelectAtyModel_Factory(repositoryManagerProvider);
  }
}
