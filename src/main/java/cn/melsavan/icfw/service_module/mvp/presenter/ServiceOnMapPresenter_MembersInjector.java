/*
 * Assigns the app field of an already built ServiceOnMapPresenter. The value comes from the stored
 * provider in injectMembers, or is supplied directly through the static injectApp that the factory
 * calls.
 */
package cn.melsavan.icfw.service_module.mvp.presenter;

import android.app.Application;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ServiceOnMapPresenter_MembersInjector implements MembersInjector<ServiceOnMapPresenter> {
  private final Provider<Application> appProvider;

  public ServiceOnMapPresenter_MembersInjector(Provider<Application> appProvider) {
    this.appProvider = appProvider;
  }

  public static MembersInjector<ServiceOnMapPresenter> create(Provider<Application> appProvider) {
    return new ServiceOnMapPresenter_MembersInjector(appProvider);
  }

  @Override
  public void injectMembers(ServiceOnMapPresenter instance) {
    injectApp(instance, appProvider.get());
  }

  /**
   * Writes the protected field directly, which relies on this class sharing the presenter's
   * package.
   */
  public static void injectApp(ServiceOnMapPresenter instance, Application app) {
    instance.app = app;
  }
}
