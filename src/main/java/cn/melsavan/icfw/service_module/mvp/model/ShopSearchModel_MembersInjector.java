/*
 * Sets the injected LoginService field on an existing ShopSearchModel, either from its provider
 * through injectMembers or from a caller-supplied value through the static injectService, which
 * the factory uses.
 */
package cn.melsavan.icfw.service_module.mvp.model;

import com.melsavan.commonservice.login.service.LoginService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ShopSearchModel_MembersInjector implements MembersInjector<ShopSearchModel> {
  private final Provider<LoginService> serviceProvider;

  public ShopSearchModel_MembersInjector(Provider<LoginService> serviceProvider) {
    this.serviceProvider = serviceProvider;
  }

  public static MembersInjector<ShopSearchModel> create(
      Provider<LoginService> serviceProvider) {
    return new ShopSearchModel_MembersInjector(serviceProvider);
  }

  @Override
  public void injectMembers(ShopSearchModel instance) {
    injectService(instance, serviceProvider.get());
  }

  public static void injectService(ShopSearchModel instance, LoginService service) {
    // The direct field write works only because the field has package access and this class shares
    // its package.
    instance.service = service;
  }
}
