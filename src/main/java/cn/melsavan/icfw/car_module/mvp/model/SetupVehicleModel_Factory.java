/*
 * Builds SetupVehicleModel objects: get constructs the model with a repository manager from its
 * provider, then sets the login service and Gson fields through the static methods of
 * SetupVehicleModel_MembersInjector. create wraps the three providers in a factory, while
 * newSetupVehicleModel only runs the constructor.
 */
package cn.melsavan.icfw.car_module.mvp.model;

import com.melsavan.commonservice.login.service.LoginService;
import com.melsavan.frame.integration.IRepositoryManager;
import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SetupVehicleModel_Factory implements Factory<SetupVehicleModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<LoginService> mLoginServiceProvider;

  private final Provider<Gson> mGsonProvider;

  public SetupVehicleModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<LoginService> mLoginServiceProvider,
      Provider<Gson> mGsonProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mLoginServiceProvider = mLoginServiceProvider;
    this.mGsonProvider = mGsonProvider;
  }

  @Override
  public SetupVehicleModel get() {
    // The model has to exist before its fields can be set, so construction comes first; each call
    // to get returns a new model.
    SetupVehicleModel instance = new SetupVehicleModel(repositoryManagerProvider.get());
    SetupVehicleModel_MembersInjector.injectMLoginService(instance, mLoginServiceProvider.get());
    SetupVehicleModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    return instance;
  }

  public static SetupVehicleModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<LoginService> mLoginServiceProvider,
      Provider<Gson> mGsonProvider) {
    return new SetupVehicleModel_Factory(
        repositoryManagerProvider, mLoginServiceProvider, mGsonProvider);
  }

  /**
   * Returns a model whose injected fields stay unset until a caller fills them, for example with
   * SetupVehicleModel_MembersInjector.
   */
  public static SetupVehicleModel newSetupVehicleModel(
      IRepositoryManager repositoryManager) {
    return new SetupVehicleModel(repositoryManager);
  }
}
