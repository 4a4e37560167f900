/*
 * Creates ServiceListPresenter instances for dependency injection. get() constructs a fresh
 * presenter from the model and view providers, then sets its app field through
 * ServiceListPresenter_MembersInjector, querying every provider again on each call.
 */
package cn.melsavan.icfw.service_module.mvp.presenter;

import android.app.Application;

import cn.melsavan.icfw.service_module.mvp.contract.ServiceContract;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ServiceListPresenter_Factory implements Factory<ServiceListPresenter> {
  private final Provider<ServiceContract.ListServiceModel> modelProvider;

  private final Provider<ServiceContract.ListServiceView> rootViewProvider;

  private final Provider<Application> appProvider;

  public ServiceListPresenter_Factory(
      Provider<ServiceContract.ListServiceModel> modelProvider,
      Provider<ServiceContract.ListServiceView> rootViewProvider,
      Provider<Application> appProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.appProvider = appProvider;
  }

  @Override
  public ServiceListPresenter get() {
    ServiceListPresenter instance = new ServiceListPresenter(modelProvider.get(), rootViewProvider.get());
    // app must be set before any rescue response is handled, because that mapping reads string
    // resources and the stored location through it.
    ServiceListPresenter_MembersInjector.injectApp(instance, appProvider.get());
    return instance;
  }

  public static ServiceListPresenter_Factory create(
      Provider<ServiceContract.ListServiceModel> modelProvider,
      Provider<ServiceContract.ListServiceView> rootViewProvider,
      Provider<Application> appProvider) {
    return new ServiceListPresenter_Factory(modelProvider, rootViewProvider, appProvider);
  }

  /**
   * Skips field injection, so app stays null unless it is injected afterwards.
   */
  public static ServiceListPresenter newServiceListPresenter(ServiceContract.ListServiceModel model,
      ServiceContract.ListServiceView rootView) {
    return new ServiceListPresenter(model, rootView);
  }
}
