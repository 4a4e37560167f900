/*
 * Builds CarAppealModel instances from providers: each get() takes a repository manager for the
 * constructor, then a Gson that is set on the new instance through CarAppealModel_MembersInjector
 * before it is returned.
 */
package cn.melsavan.icfw.car_module.mvp.model;

import com.melsavan.frame.integration.IRepositoryManager;
import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CarAppealModel_Factory implements Factory<CarAppealModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> mGsonProvider;

  public CarAppealModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider, Provider<Gson> mGsonProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
  }

  @Override
  public CarAppealModel get() {
    CarAppealModel instance = new CarAppealModel(repositoryManagerProvider.get());
    // Must come after construction, because the Gson is a field and not a constructor argument.
    CarAppealModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    return instance;
  }

  public static CarAppealModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider, Provider<Gson> mGsonProvider) {
    return new CarAppealModel_Factory(repositoryManagerProvider, mGsonProvider);
  }

  /**
   * Builds a model without setting its Gson field.
   */
  public static CarAppealModel newCarAppealModel(IRepositoryManager repositoryManager) {
    return new CarAppealModel(repositoryManager);
  }
}
