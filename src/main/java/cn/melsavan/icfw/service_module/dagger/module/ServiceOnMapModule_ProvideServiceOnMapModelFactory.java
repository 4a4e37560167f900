/*
 * Resolves ServiceOnMapModule's model binding as a Dagger Factory: get() fetches a
 * ServiceInfoOnMapModel from modelProvider, passes it through the module, and returns it typed as
 * ServiceContract.ServiceOnMapModel, throwing NullPointerException if null results. create
 * assembles the factory from the module and provider; the static proxy applies the same
 * pass-through and check to a model supplied by the caller.
 */
package cn.melsavan.icfw.service_module.dagger.module;

import cn.melsavan.icfw.service_module.mvp.contract.ServiceContract;
import cn.melsavan.icfw.service_module.mvp.model.ServiceInfoOnMapModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ServiceOnMapModule_ProvideServiceOnMapModelFactory implements Factory<ServiceContract.ServiceOnMapModel> {
  private final ServiceOnMapModule module;

  private final Provider<ServiceInfoOnMapModel> modelProvider;

  public ServiceOnMapModule_ProvideServiceOnMapModelFactory(ServiceOnMapModule module,
      Provider<ServiceInfoOnMapModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public ServiceContract.ServiceOnMapModel get() {
    // The provider is consulted on every call, so whether the model is shared depends only on how
    // modelProvider behaves.
    return Preconditions.checkNotNull(
        module.provideServiceOnMapModel(modelProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ServiceOnMapModule_ProvideServiceOnMapModelFactory create(ServiceOnMapModule module,
      Provider<ServiceInfoOnMapModel> modelProvider) {
    return new ServiceOnMapModule_ProvideServiceOnMapModelFactory(module, modelProvider);
  }

  public static ServiceContract.ServiceOnMapModel proxyProvideServiceOnMapModel(ServiceOnMapModule instance,
      ServiceInfoOnMapModel serviceInfoOnMapModel) {
    return Preconditions.checkNotNull(
        instance.provideServiceOnMapModel(serviceInfoOnMapModel), "Cannot return null from a non-@Nullable @Provides method");
  }
}
