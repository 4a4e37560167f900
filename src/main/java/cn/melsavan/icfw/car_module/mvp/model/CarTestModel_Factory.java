/*
 * Creates a CarTestModel from the repository manager provider on each get(). The static create
 * method is how a component obtains this factory.
 */
package cn.melsavan.icfw.car_module.mvp.model;

import com.melsavan.frame.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CarTestModel_Factory implements Factory<CarTestModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  public CarTestModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
  }

  @Override
  public CarTestModel get() {
    // Any sharing per activity comes from the component around this factory, not from here.
    return new CarTestModel(repositoryManagerProvider.get());
  }

  public static CarTestModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider) {
    return new CarTestModel_Factory(repositoryManagerProvider);
  }
}
