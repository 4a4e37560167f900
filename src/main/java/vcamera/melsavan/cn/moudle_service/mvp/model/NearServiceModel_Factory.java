/*
 * Dagger factory for NearServiceModel. get constructs the model with a repository manager and then
 * injects Gson into its field, so the returned instance is ready for addInsurance. create wraps
 * the two providers, and newNearServiceModel builds a model without field injection.
 */
package vcamera.melsavan.cn.moudle_service.mvp.model;

import com.melsavan.frame.integration.IRepositoryManager;
import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NearServiceModel_Factory implements Factory<NearServiceModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> mGsonProvider;

  public NearServiceModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider, Provider<Gson> mGsonProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
  }

  @Override
  public NearServiceModel get() {
    NearServiceModel instance = new NearServiceModel(repositoryManagerProvider.get());
    // Field injection has to follow construction; if it is skipped, mGson stays null.
    NearServiceModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    return instance;
  }

  public static NearServiceModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider, Provider<Gson> mGsonProvider) {
    return new NearServiceModel_Factory(repositoryManagerProvider, mGsonProvider);
  }

  public static NearServiceModel newNearServiceModel(IRepositoryManager repositoryManager) {
    return new NearServiceModel(repositoryManager);
  }
}
