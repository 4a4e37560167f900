/*
 * Supplies CarMapTitleModel objects to Dagger. It keeps a provider of the repository manager, and
 * each get() call takes a manager from that provider and passes it to a new model.
 */
package cn.melsavan.icfw.car_module.mvp.model;

import com.melsavan.frame.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CarMapTitleModel_Factory implements Factory<CarMapTitleModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  public CarMapTitleModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
  }

  @Override
  public CarMapTitleModel get() {
    // A new model is built on every call, and nothing is cached in this class.
    return new CarMapTitleModel(repositoryManagerProvider.get());
  }

  public static CarMapTitleModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider) {
    return new CarMapTitleModel_Factory(repositoryManagerProvider);
  }
}
