/*
 * Supplies FenceListModel objects to Dagger. Each get() call takes a repository manager from the
 * held provider and passes it to a new model.
 */
package cn.melsavan.icfw.car_module.mvp.model;

import com.melsavan.frame.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FenceListModel_Factory implements Factory<FenceListModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  public FenceListModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
  }

  @Override
  public FenceListModel get() {
    // A new model is built per call, and none is reused.
    return new FenceListModel(repositoryManagerProvider.get());
  }

  public static FenceListModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider) {
    return new FenceListModel_Factory(repositoryManagerProvider);
  }
}
