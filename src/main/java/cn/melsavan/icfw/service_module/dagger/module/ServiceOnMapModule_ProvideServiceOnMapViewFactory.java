/*
 * Gives Dagger the ServiceOnMapView held by ServiceOnMapModule; every get() returns that same
 * stored reference and throws if it is null, so the module needs a non-null view at construction.
 */
package cn.melsavan.icfw.service_module.dagger.module;

import cn.melsavan.icfw.service_module.mvp.contract.ServiceContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ServiceOnMapModule_ProvideServiceOnMapViewFactory implements Factory<ServiceContract.ServiceOnMapView> {
  private final ServiceOnMapModule module;

  public ServiceOnMapModule_ProvideServiceOnMapViewFactory(ServiceOnMapModule module) {
    this.module = module;
  }

  @Override
  public ServiceContract.ServiceOnMapView get() {
    return Preconditions.checkNotNull(
        module.provideServiceOnMapView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ServiceOnMapModule_ProvideServiceOnMapViewFactory create(ServiceOnMapModule module) {
    return new ServiceOnMapModule_ProvideServiceOnMapViewFactory(module);
  }

  /**
   * Same null-checked read against an explicitly passed module, without creating a factory.
   */
  public static ServiceContract.ServiceOnMapView proxyProvideServiceOnMapView(ServiceOnMapModule instance) {
    return Preconditions.checkNotNull(
        instance.provideServiceOnMapView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
