/*
 * Dagger factory for RescueModel. It holds an IRepositoryManager provider and, on each get(), asks
 * that provider again and constructs a new RescueModel with the result.
 */
package cn.melsavan.icfw.activity.car.carRescue.mvp.model;

import com.melsavan.frame.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RescueModel_Factory implements Factory<RescueModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  public RescueModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
  }

  @Override
  public RescueModel get() {
    return new RescueModel(repositoryManagerProvider.get());
  }

  /**
   * Static shortcut that only wraps the constructor.
   */
  public static RescueModel_Factory create(Provider<IRepositoryManager> repositoryManagerProvider) {
    return new RescueModel_Factory(repositoryManagerProvider);
  }
}
