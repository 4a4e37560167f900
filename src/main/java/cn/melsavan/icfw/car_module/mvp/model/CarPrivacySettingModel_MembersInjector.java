/*
 * Fills the Gson field of CarPrivacySettingModel. It does this either through injectMembers, using
 * a held provider, or through the static injectMGson, which the factory calls with a value it has
 * already fetched.
 */
package cn.melsavan.icfw.car_module.mvp.model;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CarPrivacySettingModel_MembersInjector
    implements MembersInjector<CarPrivacySettingModel> {
  private final Provider<Gson> mGsonProvider;

  public CarPrivacySettingModel_MembersInjector(Provider<Gson> mGsonProvider) {
    this.mGsonProvider = mGsonProvider;
  }

  public static MembersInjector<CarPrivacySettingModel> create(Provider<Gson> mGsonProvider) {
    return new CarPrivacySettingModel_MembersInjector(mGsonProvider);
  }

  @Override
  public void injectMembers(CarPrivacySettingModel instance) {
    injectMGson(instance, mGsonProvider.get());
  }

  public static void injectMGson(CarPrivacySettingModel instance, Gson mGson) {
    // Writes the package-private field directly, so this class has to sit in the model's package.
    instance.mGson = mGson;
  }
}
