/*
 * Supplies CarDrivingRecordModel instances, taking a repository manager from its provider and
 * constructing a new model on every get(); no fields are injected afterwards, so create only wraps
 * the provider.
 */
package cn.melsavan.icfw.car_module.mvp.model;

import com.melsavan.frame.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CarDrivingRecordModel_Factory implements Factory<CarDrivingRecordModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  public CarDrivingRecordModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
  }

  @Override
  public CarDrivingRecordModel get() {
    return new CarDrivingRecordModel(repositoryManagerProvider.get());
  }

  public static CarDrivingRecordModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider) {
    return new CarDrivingRecordModel_Factory(repositoryManagerProvider);
  }
}
