/*
 * Wraps ServiceListModule's NearbyServiceData list binding in a Dagger Factory; get() asks the
 * module for a new empty ArrayList each time and rejects null.
 */
package cn.melsavan.icfw.service_module.dagger.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

import vcamera.melsavan.cn.moudle_service.mvp.model.entity.NearbyServiceData;

public final class ServiceListModule_ProvideListServiceFactory implements Factory<List<NearbyServiceData>> {
  private final ServiceListModule module;

  public ServiceListModule_ProvideListServiceFactory(ServiceListModule module) {
    this.module = module;
  }

  @Override
  public List<NearbyServiceData> get() {
    return Preconditions.checkNotNull(
        module.provideListService(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ServiceListModule_ProvideListServiceFactory create(ServiceListModule module) {
    return new ServiceListModule_ProvideListServiceFactory(module);
  }

  /**
   * Calls the same module method on an explicit instance, with the same null check, for use
   * without a factory object.
   */
  public static List<NearbyServiceData> proxyProvideListService(ServiceListModule instance) {
    return Preconditions.checkNotNull(
        instance.provideListService(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
