/*
 * Injects the Application into a ChangePasswordPresenter by delegating to
 * PhoneValidPresenter_MembersInjector.injectApp instead of setting a field of its own.
 */
package cn.melsavan.module_login.mvp.presenter;

import android.app.Application;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChangePasswordPresenter_MembersInjector
        implements MembersInjector<ChangePasswordPresenter> {
    private final Provider<Application> appProvider;

    public ChangePasswordPresenter_MembersInjector(Provider<Application> appProvider) {
        this.appProvider = appProvider;
    }

    public static MembersInjector<ChangePasswordPresenter> create(
            Provider<Application> appProvider) {
        return new ChangePasswordPresenter_MembersInjector(appProvider);
    }

    @Override
    public void injectMembers(ChangePasswordPresenter instance) {
        // The provider is read on every call, so each injection takes whatever Application it
        // returns at that moment.
        PhoneValidPresenter_MembersInjector.injectApp(instance, appProvider.get());
    }
}
