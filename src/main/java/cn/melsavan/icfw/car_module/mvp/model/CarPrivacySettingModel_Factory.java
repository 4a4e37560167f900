/*
 * Builds CarPrivacySettingModel for Dagger in two steps: the constructor receives the repository
 * manager, then the members injector writes the Gson field. Each get() call does both and pulls a
 * fresh value from each provider.
 */
package cn.melsavan.icfw.car_module.mvp.model;

import com.melsavan.frame.integration.IRepositoryManager;
import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CarPrivacySettingModel_Factory implements Factory<CarPrivacySettingModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> mGsonProvider;

  public CarPrivacySettingModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider, Provider<Gson> mGsonProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
  }

  @Override
  public CarPrivacySettingModel get() {
    CarPrivacySettingModel instance =
        newCarPrivacySettingModel(repositoryManagerProvider.get());
    // This step must come after construction and before the model is used, because the agree and
    // reject requests serialize through this field.
    CarPrivacySettingModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    return instance;
  }

  public static CarPrivacySettingModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider, Provider<Gson> mGsonProvider) {
    return new CarPrivacySettingModel_Factory(repositoryManagerProvider, mGsonProvider);
  }

  /**
   * Runs only the constructor, so the model this returns still has a null Gson field.
   */
  public static CarPrivacySettingModel newCarPrivacySettingModel(
      IRepositoryManager repositoryManager) {
    return new CarPrivacySettingModel(repositoryManager);
  }
}
