/*
 * Builds TrackModel objects by passing a repository manager from the held provider to the
 * constructor. Each get returns a new model, and no fields are set afterwards.
 */
package cn.melsavan.icfw.car_module.mvp.model;

import com.melsavan.frame.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TrackModel_Factory implements Factory<TrackModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  public TrackModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
  }

  @Override
  public TrackModel get() {
    return new TrackModel(repositoryManagerProvider.get());
  }

  public static TrackModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider) {
    return new TrackModel_Factory(repositoryManagerProvider);
  }
}
