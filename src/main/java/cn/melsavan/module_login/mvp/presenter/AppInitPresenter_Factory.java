/*
 * Creates AppInitPresenter from three providers, passing the model and view to the constructor and
 * then setting the Application field through AppInitPresenter_MembersInjector.injectApp.
 */
package cn.melsavan.module_login.mvp.presenter;

import android.app.Application;

import cn.melsavan.module_login.mvp.contract.LoginContract;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppInitPresenter_Factory implements Factory<AppInitPresenter> {
    private final Provider<LoginContract.Model> modelProvider;

    private final Provider<LoginContract.View> rootViewProvider;

    private final Provider<Application> appProvider;

    /**
     * Stores the providers only; nothing is resolved until get is called, and each call builds a
     * new presenter.
     */
    public AppInitPresenter_Factory(
            Provider<LoginContract.Model> modelProvider,
            Provider<LoginContract.View> rootViewProvider,
            Provider<Application> appProvider) {
        this.modelProvider = modelProvider;
        this.rootViewProvider = rootViewProvider;
        this.appProvider = appProvider;
    }

    @Override
    public AppInitPresenter get() {
        // The Application is set after construction, which matches the presenter's field
        // injection.
        AppInitPresenter instance = new AppInitPresenter(modelProvider.get(), rootViewProvider.get());
        AppInitPresenter_MembersInjector.injectApp(instance, appProvider.get());
        return instance;
    }

    public static AppInitPresenter_Factory create(
            Provider<LoginContract.Model> modelProvider,
            Provider<LoginContract.View> rootViewProvider,
            Provider<Application> appProvider) {
        return new AppInitPresenter_Factory(modelProvider, rootViewProvider, appProvider);
    }

    /**
     * Calls the constructor alone and leaves app null, so getClipData fails inside its try block
     * and returns null, and appInit falls back to queryStore.
     */
    public static AppInitPresenter newAppInitPresenter(
            LoginContract.Model model, LoginContract.View rootView) {
        return new AppInitPresenter(model, rootView);
    }
}
