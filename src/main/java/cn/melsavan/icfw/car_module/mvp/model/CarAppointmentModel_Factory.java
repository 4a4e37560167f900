/*
 * Supplies CarAppointmentModel instances, taking a repository manager from its provider and
 * building a new model on each get(); the model has no injected fields, so construction is the
 * whole job.
 */
package cn.melsavan.icfw.car_module.mvp.model;

import com.melsavan.frame.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CarAppointmentModel_Factory implements Factory<CarAppointmentModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  public CarAppointmentModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
  }

  @Override
  public CarAppointmentModel get() {
    return new CarAppointmentModel(repositoryManagerProvider.get());
  }

  public static CarAppointmentModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider) {
    return new CarAppointmentModel_Factory(repositoryManagerProvider);
  }
}
