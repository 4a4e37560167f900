/*
 * Sets the Application on an existing AppInitPresenter, either from a stored provider through
 * injectMembers or directly through the static injectApp, which the factory also uses.
 */
package cn.melsavan.module_login.mvp.presenter;

import android.app.Application;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AppInitPresenter_MembersInjector implements MembersInjector<AppInitPresenter> {
    private final Provider<Application> appProvider;

    public AppInitPresenter_MembersInjector(Provider<Application> appProvider) {
        this.appProvider = appProvider;
    }

    public static MembersInjector<AppInitPresenter> create(Provider<Application> appProvider) {
        return new AppInitPresenter_MembersInjector(appProvider);
    }

    @Override
    public void injectMembers(AppInitPresenter instance) {
        injectApp(instance, appProvider.get());
    }

    /**
     * Assigns the package-private field directly, which works because this class shares the
     * presenter's package.
     */
    public static void injectApp(AppInitPresenter instance, Application app) {
        instance.app = app;
    }
}
