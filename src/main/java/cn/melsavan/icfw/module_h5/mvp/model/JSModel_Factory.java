/*
 * Supplies JSModel instances for Dagger. Each get() builds a new JSModel with whatever repository
 * manager the provider returns at that moment, and create wraps a provider into a factory.
 */
package cn.melsavan.icfw.module_h5.mvp.model;

import com.melsavan.frame.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class JSModel_Factory implements Factory<JSModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  public JSModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
  }

  @Override
  public JSModel get() {
    return new JSModel(repositoryManagerProvider.get());
  }

  public static JSModel_Factory create(Provider<IRepositoryManager> repositoryManagerProvider) {
    return new JSModel_Factory(repositoryManagerProvider);
  }
}
