/*
 * Supplies DriveStatisticalAnalysisModel objects to Dagger. It holds a provider of the repository
 * manager, and each get() call takes a manager from it and passes it to a new model's constructor.
 */
package cn.melsavan.icfw.car_module.mvp.model;

import com.melsavan.frame.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DriveStatisticalAnalysisModel_Factory implements Factory<DriveStatisticalAnalysisModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  public DriveStatisticalAnalysisModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
  }

  @Override
  public DriveStatisticalAnalysisModel get() {
    // A new model is built per call, since this class keeps no instance.
    return new DriveStatisticalAnalysisModel(repositoryManagerProvider.get());
  }

  public static DriveStatisticalAnalysisModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider) {
    return new DriveStatisticalAnalysisModel_Factory(repositoryManagerProvider);
  }
}
