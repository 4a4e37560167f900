/*
 * Creates UserModel instances for dependency injection. get() builds one with the repository
 * manager, then fills its service and mGson fields through the members injector. Each dependency
 * is pulled from its provider on every get() call, so every call yields a new model.
 */
package cn.melsavan.icfw.user_module.mvp.model;

import com.melsavan.commonservice.login.service.LoginService;
import com.melsavan.frame.integration.IRepositoryManager;
import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserModel_Factory implements Factory<UserModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<LoginService> serviceProvider;

  private final Provider<Gson> mGsonProvider;

  public UserModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<LoginService> serviceProvider,
      Provider<Gson> mGsonProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.serviceProvider = serviceProvider;
    this.mGsonProvider = mGsonProvider;
  }

  @Override
  public UserModel get() {
    // Constructor injection runs first, then field injection. Both fields are set before the
    // instance is returned.
    UserModel instance = new UserModel(repositoryManagerProvider.get());
    UserModel_MembersInjector.injectService(instance, serviceProvider.get());
    UserModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    return instance;
  }

  public static UserModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<LoginService> serviceProvider,
      Provider<Gson> mGsonProvider) {
    return new UserModel_Factory(repositoryManagerProvider, serviceProvider, mGsonProvider);
  }

  /**
   * Builds the model without member injection, so service and mGson stay unset until injectMembers
   * or the static inject methods run.
   */
  public static UserModel newUserModel(IRepositoryManager repositoryManager) {
    return new UserModel(repositoryManager);
  }
}
