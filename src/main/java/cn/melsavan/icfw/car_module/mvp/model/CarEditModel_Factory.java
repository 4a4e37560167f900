/*
 * Builds CarEditModel for Dagger. get() runs the constructor with the repository manager, then
 * sets the login service and Gson fields through CarEditModel_MembersInjector, so the returned
 * model has all three dependencies. Every provider is asked again on each get() call.
 */
package cn.melsavan.icfw.car_module.mvp.model;

import com.melsavan.commonservice.login.service.LoginService;
import com.melsavan.frame.integration.IRepositoryManager;
import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CarEditModel_Factory implements Factory<CarEditModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<LoginService> serviceProvider;

  private final Provider<Gson> mGsonProvider;

  public CarEditModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<LoginService> serviceProvider,
      Provider<Gson> mGsonProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.serviceProvider = serviceProvider;
    this.mGsonProvider = mGsonProvider;
  }

  @Override
  public CarEditModel get() {
    CarEditModel instance = new CarEditModel(repositoryManagerProvider.get());
    CarEditModel_MembersInjector.injectService(instance, serviceProvider.get());
    CarEditModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    return instance;
  }

  public static CarEditModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<LoginService> serviceProvider,
      Provider<Gson> mGsonProvider) {
    return new CarEditModel_Factory(repositoryManagerProvider, serviceProvider, mGsonProvider);
  }

  /**
   * Only runs the constructor, so service and mGson stay unset until a caller injects them, for
   * example with CarEditModel_MembersInjector.injectMembers.
   */
  public static CarEditModel newCarEditModel(IRepositoryManager repositoryManager) {
    return new CarEditModel(repositoryManager);
  }
}
