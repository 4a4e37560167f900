/*
 * Builds TerminalModel objects: get constructs the model with a repository manager from its
 * provider, then sets the login service and Gson fields through the static methods of
 * TerminalModel_MembersInjector. create wraps the three providers in a factory, while
 * newTerminalModel only runs the constructor.
 */
package cn.melsavan.icfw.car_module.mvp.model;

import com.melsavan.commonservice.login.service.LoginService;
import com.melsavan.frame.integration.IRepositoryManager;
import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TerminalModel_Factory implements Factory<TerminalModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<LoginService> mLoginServiceProvider;

  private final Provider<Gson> mGsonProvider;

  public TerminalModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<LoginService> mLoginServiceProvider,
      Provider<Gson> mGsonProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mLoginServiceProvider = mLoginServiceProvider;
    this.mGsonProvider = mGsonProvider;
  }

  @Override
  public TerminalModel get() {
    // Construction comes first because the fields belong to the instance; each get returns a new
    // model.
    TerminalModel instance = new TerminalModel(repositoryManagerProvider.get());
    TerminalModel_MembersInjector.injectMLoginService(instance, mLoginServiceProvider.get());
    TerminalModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    return instance;
  }

  public static TerminalModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<LoginService> mLoginServiceProvider,
      Provider<Gson> mGsonProvider) {
    return new TerminalModel_Factory(
        repositoryManagerProvider, mLoginServiceProvider, mGsonProvider);
  }

  /**
   * The model it returns has no login service and no Gson until a caller injects them.
   */
  public static TerminalModel newTerminalModel(IRepositoryManager repositoryManager) {
    return new TerminalModel(repositoryManager);
  }
}
