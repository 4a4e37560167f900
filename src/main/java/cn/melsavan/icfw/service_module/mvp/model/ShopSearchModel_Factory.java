/*
 * Dagger factory that builds a ShopSearchModel in two steps: the constructor receives the
 * repository manager, then the members injector sets the LoginService field. Each get call draws
 * from both providers and returns a new model. newShopSearchModel performs the constructor step
 * alone, without setting the field.
 */
package cn.melsavan.icfw.service_module.mvp.model;

import com.melsavan.commonservice.login.service.LoginService;
import com.melsavan.frame.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ShopSearchModel_Factory implements Factory<ShopSearchModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<LoginService> serviceProvider;

  public ShopSearchModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<LoginService> serviceProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.serviceProvider = serviceProvider;
  }

  @Override
  public ShopSearchModel get() {
    ShopSearchModel instance =
        newShopSearchModel(repositoryManagerProvider.get());
    // This runs after construction because it writes a field of the built instance. If it is
    // skipped, service stays null on the returned model.
    ShopSearchModel_MembersInjector.injectService(instance, serviceProvider.get());
    return instance;
  }

  public static ShopSearchModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<LoginService> serviceProvider) {
    return new ShopSearchModel_Factory(repositoryManagerProvider, serviceProvider);
  }

  public static ShopSearchModel newShopSearchModel(
      IRepositoryManager repositoryManager) {
    return new ShopSearchModel(repositoryManager);
  }
}
