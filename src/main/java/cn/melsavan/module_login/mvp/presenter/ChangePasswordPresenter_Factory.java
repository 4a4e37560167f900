/*
 * Creates ChangePasswordPresenter from three providers: the model and view go to the constructor,
 * then the Application is set with the base presenter's injector,
 * PhoneValidPresenter_MembersInjector.injectApp.
 */
package cn.melsavan.module_login.mvp.presenter;

import android.app.Application;

import cn.melsavan.module_login.mvp.contract.LoginContract;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChangePasswordPresenter_Factory implements Factory<ChangePasswordPresenter> {
    private final Provider<LoginContract.Model> modelProvider;

    private final Provider<LoginContract.View> rootViewProvider;

    private final Provider<Application> appProvider;

    /**
     * Holds the providers unresolved; each get call asks them again and builds a new presenter.
     */
    public ChangePasswordPresenter_Factory(
            Provider<LoginContract.Model> modelProvider,
            Provider<LoginContract.View> rootViewProvider,
            Provider<Application> appProvider) {
        this.modelProvider = modelProvider;
        this.rootViewProvider = rootViewProvider;
        this.appProvider = appProvider;
    }

    @Override
    public ChangePasswordPresenter get() {
        ChangePasswordPresenter instance =
                new ChangePasswordPresenter(modelProvider.get(), rootViewProvider.get());
        PhoneValidPresenter_MembersInjector.injectApp(instance, appProvider.get());
        return instance;
    }

    public static ChangePasswordPresenter_Factory create(
            Provider<LoginContract.Model> modelProvider,
            Provider<LoginContract.View> rootViewProvider,
            Provider<Application> appProvider) {
        return new ChangePasswordPresenter_Factory(modelProvider, rootViewProvider, appProvider);
    }

    /**
     * Skips the Application injection, so app stays unset until the caller provides it, and
     * checkValidCode reads app for its error messages.
     */
    public static ChangePasswordPresenter newChangePasswordPresenter(
            LoginContract.Model model, LoginContract.View rootView) {
        return new ChangePasswordPresenter(model, rootView);
    }
}
