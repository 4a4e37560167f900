/*
 * Sets the injected app field of an existing ServiceListPresenter, either from the stored provider
 * in injectMembers or directly through the static injectApp that the factory calls.
 */
package cn.melsavan.icfw.service_module.mvp.presenter;

import android.app.Application;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ServiceListPresenter_MembersInjector implements MembersInjector<ServiceListPresenter> {
  private final Provider<Application> appProvider;

  public ServiceListPresenter_MembersInjector(Provider<Application> appProvider) {
    this.appProvider = appProvider;
  }

  public static MembersInjector<ServiceListPresenter> create(Provider<Application> appProvider) {
    return new ServiceListPresenter_MembersInjector(appProvider);
  }

  @Override
  public void injectMembers(ServiceListPresenter instance) {
    injectApp(instance, appProvider.get());
  }

  /**
   * Writes the protected field directly, which only compiles from the presenter's package.
   */
  public static void injectApp(ServiceListPresenter instance, Application app) {
    instance.app = app;
  }
}
