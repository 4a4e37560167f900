/*
 * Resolves the ListServiceModel binding for ServiceListModule: get() obtains a ServiceListModel
 * from modelProvider, passes it through the module unchanged, and returns it as the contract type,
 * throwing if the result is null. create builds the factory from the module and provider, while
 * the static proxy performs the same pass-through for a model the caller already has.
 */
package cn.melsavan.icfw.service_module.dagger.module;

import cn.melsavan.icfw.service_module.mvp.contract.ServiceContract;
import cn.melsavan.icfw.service_module.mvp.model.ServiceListModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ServiceListModule_ProvideListServiceModelFactory implements Factory<ServiceContract.ListServiceModel> {
  private final ServiceListModule module;

  private final Provider<ServiceListModel> modelProvider;

  public ServiceListModule_ProvideListServiceModelFactory(ServiceListModule module,
      Provider<ServiceListModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public ServiceContract.ListServiceModel get() {
    // modelProvider.get() runs before the module call, so any failure while obtaining the
    // ServiceListModel surfaces here first.
    return Preconditions.checkNotNull(
        module.provideListServiceModel(modelProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ServiceListModule_ProvideListServiceModelFactory create(ServiceListModule module,
      Provider<ServiceListModel> modelProvider) {
    return new ServiceListModule_ProvideListServiceModelFactory(module, modelProvider);
  }

  public static ServiceContract.ListServiceModel proxyProvideListServiceModel(ServiceListModule instance,
      ServiceListModel listServiceModel) {
    return Preconditions.checkNotNull(
        instance.provideListServiceModel(listServiceModel), "Cannot return null from a non-@Nullable @Provides method");
  }
}
