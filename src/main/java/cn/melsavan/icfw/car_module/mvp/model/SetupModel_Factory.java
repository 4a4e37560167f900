/*
 * Builds SetupModel objects for Dagger. get passes a repository manager to the constructor, then
 * sets the login service and Gson through SetupModel_MembersInjector's static setters. All three
 * providers are kept and read on every get, so each call returns a new model.
 */
package cn.melsavan.icfw.car_module.mvp.model;

import com.melsavan.commonservice.login.service.LoginService;
import com.melsavan.frame.integration.IRepositoryManager;
import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SetupModel_Factory implements Factory<SetupModel> {
    /**
     * Not cached; each get asks this provider again.
     */
    private final Provider<IRepositoryManager> repositoryManagerProvider;

    private final Provider<LoginService> mLoginServiceProvider;

    private final Provider<Gson> mGsonProvider;

    public SetupModel_Factory(
            Provider<IRepositoryManager> repositoryManagerProvider,
            Provider<LoginService> mLoginServiceProvider,
            Provider<Gson> mGsonProvider) {
        this.repositoryManagerProvider = repositoryManagerProvider;
        this.mLoginServiceProvider = mLoginServiceProvider;
        this.mGsonProvider = mGsonProvider;
    }

    @Override
    public SetupModel get() {
        // Construction has to come first, since the setters write fields on an existing object.
        SetupModel instance = new SetupModel(repositoryManagerProvider.get());
        SetupModel_MembersInjector.injectMLoginService(instance, mLoginServiceProvider.get());
        SetupModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
        return instance;
    }

    public static SetupModel_Factory create(
            Provider<IRepositoryManager> repositoryManagerProvider,
            Provider<LoginService> mLoginServiceProvider,
            Provider<Gson> mGsonProvider) {
        // Only keeps the providers; none is read until get.
        return new SetupModel_Factory(repositoryManagerProvider, mLoginServiceProvider, mGsonProvider);
    }

    /**
     * Constructor only; the result has no login service or Gson until a members injector runs on
     * it.
     */
    public static SetupModel newSetupModel(IRepositoryManager repositoryManager) {
        return new SetupModel(repositoryManager);
    }
}
