/*
 * Supplies ControlModel objects to Dagger. Each get() call takes a repository manager from the
 * held provider and passes it to a new model.
 */
package cn.melsavan.icfw.car_module.mvp.model;

import com.melsavan.frame.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ControlModel_Factory implements Factory<ControlModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  public ControlModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
  }

  @Override
  public ControlModel get() {
    // A new model is built per call, and no instance is kept.
    return new ControlModel(repositoryManagerProvider.get());
  }

  public static ControlModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider) {
    return new ControlModel_Factory(repositoryManagerProvider);
  }
}
