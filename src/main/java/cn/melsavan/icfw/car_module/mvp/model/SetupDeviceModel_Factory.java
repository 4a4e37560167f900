/*
 * Builds SetupDeviceModel objects for Dagger. get passes a repository manager to the constructor,
 * then sets the login service and Gson fields through SetupDeviceModel_MembersInjector's static
 * setters. The providers are stored once and read on every get, so each call returns a separate
 * model with its JSON-writing calls ready to use.
 */
package cn.melsavan.icfw.car_module.mvp.model;

import com.melsavan.commonservice.login.service.LoginService;
import com.melsavan.frame.integration.IRepositoryManager;
import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SetupDeviceModel_Factory implements Factory<SetupDeviceModel> {
    /**
     * Read again on each get, so models share a manager only if this provider returns the same
     * one.
     */
    private final Provider<IRepositoryManager> repositoryManagerProvider;

    private final Provider<LoginService> mLoginServiceProvider;

    private final Provider<Gson> mGsonProvider;

    public SetupDeviceModel_Factory(
            Provider<IRepositoryManager> repositoryManagerProvider,
            Provider<LoginService> mLoginServiceProvider,
            Provider<Gson> mGsonProvider) {
        this.repositoryManagerProvider = repositoryManagerProvider;
        this.mLoginServiceProvider = mLoginServiceProvider;
        this.mGsonProvider = mGsonProvider;
    }

    @Override
    public SetupDeviceModel get() {
        // The object must exist before the two setters can write its fields, so construction comes
        // first.
        SetupDeviceModel instance = new SetupDeviceModel(repositoryManagerProvider.get());
        SetupDeviceModel_MembersInjector.injectMLoginService(instance, mLoginServiceProvider.get());
        SetupDeviceModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
        return instance;
    }

    /**
     * Stores the providers without reading them.
     */
    public static SetupDeviceModel_Factory create(
            Provider<IRepositoryManager> repositoryManagerProvider,
            Provider<LoginService> mLoginServiceProvider,
            Provider<Gson> mGsonProvider) {
        return new SetupDeviceModel_Factory(
                repositoryManagerProvider, mLoginServiceProvider, mGsonProvider);
    }

    /**
     * Runs only the constructor. mGson stays null, which would break inputTerminalSn and
     * saveInstalledTerminal until the instance is injected.
     */
    public static SetupDeviceModel newSetupDeviceModel(IRepositoryManager repositoryManager) {
        return new SetupDeviceModel(repositoryManager);
    }
}
