/*
 * Dagger factory that builds a HelpOnlineModel on each get by pulling a repository manager from
 * its provider; create wraps a provider in a new factory.
 */
package vcamera.melsavan.cn.moudle_service.mvp.model;

import com.melsavan.frame.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HelpOnlineModel_Factory implements Factory<HelpOnlineModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  public HelpOnlineModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
  }

  @Override
  public HelpOnlineModel get() {
    // There is no caching: each call returns a fresh model and asks the provider again.
    return new HelpOnlineModel(repositoryManagerProvider.get());
  }

  public static HelpOnlineModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider) {
    return new HelpOnlineModel_Factory(repositoryManagerProvider);
  }
}
