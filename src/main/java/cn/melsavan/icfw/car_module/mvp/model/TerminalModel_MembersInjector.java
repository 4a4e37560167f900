/*
 * Sets the login service and the Gson instance on an existing TerminalModel. injectMembers takes
 * one value from each stored provider per call, while the static inject methods let
 * TerminalModel_Factory set the same fields right after construction without building an injector.
 */
package cn.melsavan.icfw.car_module.mvp.model;

import com.melsavan.commonservice.login.service.LoginService;
import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TerminalModel_MembersInjector
    implements MembersInjector<TerminalModel> {
  private final Provider<LoginService> mLoginServiceProvider;

  private final Provider<Gson> mGsonProvider;

  public TerminalModel_MembersInjector(
      Provider<LoginService> mLoginServiceProvider, Provider<Gson> mGsonProvider) {
    this.mLoginServiceProvider = mLoginServiceProvider;
    this.mGsonProvider = mGsonProvider;
  }

  public static MembersInjector<TerminalModel> create(
      Provider<LoginService> mLoginServiceProvider, Provider<Gson> mGsonProvider) {
    return new TerminalModel_MembersInjector(mLoginServiceProvider, mGsonProvider);
  }

  @Override
  public void injectMembers(TerminalModel instance) {
    // Each call replaces both fields with fresh values from the providers.
    injectMLoginService(instance, mLoginServiceProvider.get());
    injectMGson(instance, mGsonProvider.get());
  }

  public static void injectMLoginService(
      TerminalModel instance, LoginService mLoginService) {
    instance.mLoginService = mLoginService;
  }

  public static void injectMGson(TerminalModel instance, Gson mGson) {
    instance.mGson = mGson;
  }
}
