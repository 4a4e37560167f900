/*
 * Fills the two injectable fields of an already built SetupSaveModel, the login service and the
 * Gson instance. A caller either holds an injector made by create and calls injectMembers, which
 * pulls one value from each provider on every call, or calls the static inject methods directly
 * with values it already has.
 */
package cn.melsavan.icfw.car_module.mvp.model;

import com.melsavan.commonservice.login.service.LoginService;
import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SetupSaveModel_MembersInjector implements MembersInjector<SetupSaveModel> {
  private final Provider<LoginService> mLoginServiceProvider;

  private final Provider<Gson> mGsonProvider;

  public SetupSaveModel_MembersInjector(
      Provider<LoginService> mLoginServiceProvider, Provider<Gson> mGsonProvider) {
    this.mLoginServiceProvider = mLoginServiceProvider;
    this.mGsonProvider = mGsonProvider;
  }

  public static MembersInjector<SetupSaveModel> create(
      Provider<LoginService> mLoginServiceProvider, Provider<Gson> mGsonProvider) {
    return new SetupSaveModel_MembersInjector(mLoginServiceProvider, mGsonProvider);
  }

  @Override
  public void injectMembers(SetupSaveModel instance) {
    // The login service is set before Gson; each provider decides whether get hands out a shared
    // or a new object.
    injectMLoginService(instance, mLoginServiceProvider.get());
    injectMGson(instance, mGsonProvider.get());
  }

  public static void injectMLoginService(
      SetupSaveModel instance, LoginService mLoginService) {
    instance.mLoginService = mLoginService;
  }

  public static void injectMGson(SetupSaveModel instance, Gson mGson) {
    instance.mGson = mGson;
  }
}
