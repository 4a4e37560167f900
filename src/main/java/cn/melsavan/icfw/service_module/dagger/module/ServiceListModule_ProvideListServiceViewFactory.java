/*
 * Gives Dagger access to the ListServiceView stored in ServiceListModule; get() returns that
 * stored reference on every call and throws if it is null, so the module must be constructed with
 * a real view.
 */
package cn.melsavan.icfw.service_module.dagger.module;

import cn.melsavan.icfw.service_module.mvp.contract.ServiceContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ServiceListModule_ProvideListServiceViewFactory implements Factory<ServiceContract.ListServiceView> {
  private final ServiceListModule module;

  public ServiceListModule_ProvideListServiceViewFactory(ServiceListModule module) {
    this.module = module;
  }

  @Override
  public ServiceContract.ListServiceView get() {
    return Preconditions.checkNotNull(
        module.provideListServiceView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ServiceListModule_ProvideListServiceViewFactory create(ServiceListModule module) {
    return new ServiceListModule_ProvideListServiceViewFactory(module);
  }

  /**
   * Static equivalent working on a passed module instance, with the same null check.
   */
  public static ServiceContract.ListServiceView proxyProvideListServiceView(ServiceListModule instance) {
    return Preconditions.checkNotNull(
        instance.provideListServiceView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
