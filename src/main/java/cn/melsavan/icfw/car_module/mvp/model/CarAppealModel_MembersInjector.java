/*
 * Sets the field-injected Gson of a CarAppealModel; injectMembers calls the provider on each use
 * and delegates to the static injectMGson, which CarAppealModel_Factory also calls directly.
 */
package cn.melsavan.icfw.car_module.mvp.model;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CarAppealModel_MembersInjector implements MembersInjector<CarAppealModel> {
  private final Provider<Gson> mGsonProvider;

  public CarAppealModel_MembersInjector(Provider<Gson> mGsonProvider) {
    this.mGsonProvider = mGsonProvider;
  }

  public static MembersInjector<CarAppealModel> create(Provider<Gson> mGsonProvider) {
    return new CarAppealModel_MembersInjector(mGsonProvider);
  }

  @Override
  public void injectMembers(CarAppealModel instance) {
    injectMGson(instance, mGsonProvider.get());
  }

  /**
   * Writes the package-visible field directly, so this class has to stay in the model's package.
   */
  public static void injectMGson(CarAppealModel instance, Gson mGson) {
    instance.mGson = mGson;
  }
}
