/*
 * Sets UserModel's field dependencies after construction. injectMembers pulls a LoginService and a
 * Gson from its providers and writes them into the package-private fields through two static
 * setters, which the factory also calls directly.
 */
package cn.melsavan.icfw.user_module.mvp.model;

import com.melsavan.commonservice.login.service.LoginService;
import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UserModel_MembersInjector implements MembersInjector<UserModel> {
  private final Provider<LoginService> serviceProvider;

  private final Provider<Gson> mGsonProvider;

  public UserModel_MembersInjector(
      Provider<LoginService> serviceProvider, Provider<Gson> mGsonProvider) {
    this.serviceProvider = serviceProvider;
    this.mGsonProvider = mGsonProvider;
  }

  public static MembersInjector<UserModel> create(
      Provider<LoginService> serviceProvider, Provider<Gson> mGsonProvider) {
    return new UserModel_MembersInjector(serviceProvider, mGsonProvider);
  }

  @Override
  public void injectMembers(UserModel instance) {
    // The two assignments are independent, since neither setter reads the other field.
    injectService(instance, serviceProvider.get());
    injectMGson(instance, mGsonProvider.get());
  }

  /**
   * Plain field assignment that replaces any earlier value.
   */
  public static void injectService(UserModel instance, LoginService service) {
    instance.service = service;
  }

  public static void injectMGson(UserModel instance, Gson mGson) {
    instance.mGson = mGson;
  }
}
