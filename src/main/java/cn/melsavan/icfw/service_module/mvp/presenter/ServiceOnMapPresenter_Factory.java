/*
 * Produces ServiceOnMapPresenter instances for dependency injection. Each get() builds a new
 * presenter from the current model and view providers and then assigns app through
 * ServiceOnMapPresenter_MembersInjector.
 */
package cn.melsavan.icfw.service_module.mvp.presenter;

import android.app.Application;

import cn.melsavan.icfw.service_module.mvp.contract.ServiceContract;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ServiceOnMapPresenter_Factory implements Factory<ServiceOnMapPresenter> {
  private final Provider<ServiceContract.ServiceOnMapModel> modelProvider;

  private final Provider<ServiceContract.ServiceOnMapView> rootViewProvider;

  private final Provider<Application> appProvider;

  public ServiceOnMapPresenter_Factory(
      Provider<ServiceContract.ServiceOnMapModel> modelProvider,
      Provider<ServiceContract.ServiceOnMapView> rootViewProvider,
      Provider<Application> appProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.appProvider = appProvider;
  }

  @Override
  public ServiceOnMapPresenter get() {
    ServiceOnMapPresenter instance = new ServiceOnMapPresenter(modelProvider.get(), rootViewProvider.get());
    // Field assignment follows construction because app is a field, not a constructor argument.
    ServiceOnMapPresenter_MembersInjector.injectApp(instance, appProvider.get());
    return instance;
  }

  public static ServiceOnMapPresenter_Factory create(
      Provider<ServiceContract.ServiceOnMapModel> modelProvider,
      Provider<ServiceContract.ServiceOnMapView> rootViewProvider,
      Provider<Application> appProvider) {
    return new ServiceOnMapPresenter_Factory(modelProvider, rootViewProvider, appProvider);
  }

  /**
   * Constructs without injecting app, so callers using this path must set that field themselves if
   * they need it.
   */
  public static ServiceOnMapPresenter newServiceOnMapPresenter(ServiceContract.ServiceOnMapModel model,
      ServiceContract.ServiceOnMapView rootView) {
    return new ServiceOnMapPresenter(model, rootView);
  }
}
