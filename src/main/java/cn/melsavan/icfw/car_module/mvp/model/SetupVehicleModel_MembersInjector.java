/*
 * Sets the login service and the Gson instance on an existing SetupVehicleModel. injectMembers
 * takes one value from each stored provider per call, while the static inject methods let
 * SetupVehicleModel_Factory set the same fields right after construction without building an
 * injector.
 */
package cn.melsavan.icfw.car_module.mvp.model;

import com.melsavan.commonservice.login.service.LoginService;
import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SetupVehicleModel_MembersInjector
    implements MembersInjector<SetupVehicleModel> {
  private final Provider<LoginService> mLoginServiceProvider;

  private final Provider<Gson> mGsonProvider;

  public SetupVehicleModel_MembersInjector(
      Provider<LoginService> mLoginServiceProvider, Provider<Gson> mGsonProvider) {
    this.mLoginServiceProvider = mLoginServiceProvider;
    this.mGsonProvider = mGsonProvider;
  }

  public static MembersInjector<SetupVehicleModel> create(
      Provider<LoginService> mLoginServiceProvider, Provider<Gson> mGsonProvider) {
    return new SetupVehicleModel_MembersInjector(mLoginServiceProvider, mGsonProvider);
  }

  @Override
  public void injectMembers(SetupVehicleModel instance) {
    // Called once per instance, it overwrites whatever either field held before.
    injectMLoginService(instance, mLoginServiceProvider.get());
    injectMGson(instance, mGsonProvider.get());
  }

  public static void injectMLoginService(
      SetupVehicleModel instance, LoginService mLoginService) {
    instance.mLoginService = mLoginService;
  }

  public static void injectMGson(SetupVehicleModel instance, Gson mGson) {
    instance.mGson = mGson;
  }
}
