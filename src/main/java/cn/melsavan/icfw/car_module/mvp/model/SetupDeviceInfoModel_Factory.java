/*
 * Builds SetupDeviceInfoModel objects for Dagger. get creates the model from a repository manager
 * and then fills its login service and Gson fields through SetupDeviceInfoModel_MembersInjector's
 * static setters. Because those fields are set only here, after the constructor, a model built
 * this way is ready for its JSON-writing calls, and every get yields a separate instance.
 */
package cn.melsavan.icfw.car_module.mvp.model;

import com.melsavan.commonservice.login.service.LoginService;
import com.melsavan.frame.integration.IRepositoryManager;
import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SetupDeviceInfoModel_Factory implements Factory<SetupDeviceInfoModel> {
    /**
     * Kept for the factory's lifetime; each get reads it again rather than caching a manager.
     */
    private final Provider<IRepositoryManager> repositoryManagerProvider;

    private final Provider<LoginService> mLoginServiceProvider;

    private final Provider<Gson> mGsonProvider;

    public SetupDeviceInfoModel_Factory(
            Provider<IRepositoryManager> repositoryManagerProvider,
            Provider<LoginService> mLoginServiceProvider,
            Provider<Gson> mGsonProvider) {
        this.repositoryManagerProvider = repositoryManagerProvider;
        this.mLoginServiceProvider = mLoginServiceProvider;
        this.mGsonProvider = mGsonProvider;
    }

    @Override
    public SetupDeviceInfoModel get() {
        // The constructor comes first because both field setters need an object to write to, and
        // the fields are set only after it returns.
        SetupDeviceInfoModel instance =
                new SetupDeviceInfoModel(repositoryManagerProvider.get());
        SetupDeviceInfoModel_MembersInjector.injectMLoginService(instance, mLoginServiceProvider.get());
        SetupDeviceInfoModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
        return instance;
    }

    /**
     * Just stores the three providers; nothing is read from them until get.
     */
    public static SetupDeviceInfoModel_Factory create(
            Provider<IRepositoryManager> repositoryManagerProvider,
            Provider<LoginService> mLoginServiceProvider,
            Provider<Gson> mGsonProvider) {
        return new SetupDeviceInfoModel_Factory(
                repositoryManagerProvider, mLoginServiceProvider, mGsonProvider);
    }

    /**
     * Runs only the constructor, leaving mGson null. updateInstalledTerminal and
     * deleteInstalledTerminal need it, so the result must be injected before either is called.
     */
    public static SetupDeviceInfoModel newSetupDeviceInfoModel(IRepositoryManager repositoryManager) {
        return new SetupDeviceInfoModel(repositoryManager);
    }
}
