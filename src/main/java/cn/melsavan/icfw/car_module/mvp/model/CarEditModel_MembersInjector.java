/*
 * Fills the service and mGson fields of a CarEditModel that already exists. injectMembers takes a
 * fresh value from each provider and passes it to the static setters, which CarEditModel_Factory
 * also calls directly after construction.
 */
package cn.melsavan.icfw.car_module.mvp.model;

import com.melsavan.commonservice.login.service.LoginService;
import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CarEditModel_MembersInjector implements MembersInjector<CarEditModel> {
  private final Provider<LoginService> serviceProvider;

  private final Provider<Gson> mGsonProvider;

  public CarEditModel_MembersInjector(
      Provider<LoginService> serviceProvider, Provider<Gson> mGsonProvider) {
    this.serviceProvider = serviceProvider;
    this.mGsonProvider = mGsonProvider;
  }

  public static MembersInjector<CarEditModel> create(
      Provider<LoginService> serviceProvider, Provider<Gson> mGsonProvider) {
    return new CarEditModel_MembersInjector(serviceProvider, mGsonProvider);
  }

  @Override
  public void injectMembers(CarEditModel instance) {
    injectService(instance, serviceProvider.get());
    injectMGson(instance, mGsonProvider.get());
  }

  /**
   * Assigns the field directly, so it must stay visible to this package; a null argument is simply
   * stored.
   */
  public static void injectService(CarEditModel instance, LoginService service) {
    instance.service = service;
  }

  public static void injectMGson(CarEditModel instance, Gson mGson) {
    instance.mGson = mGson;
  }
}
