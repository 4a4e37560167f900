/*
 * Fills the login service and Gson fields of a SetupDemarcatedModel that already exists.
 * injectMembers reads each provider once per call and passes the values to the two static setters.
 * The factory also calls those setters directly after construction, so both paths assign the same
 * fields in the same order.
 */
package cn.melsavan.icfw.car_module.mvp.model;

import com.melsavan.commonservice.login.service.LoginService;
import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SetupDemarcatedModel_MembersInjector
        implements MembersInjector<SetupDemarcatedModel> {
    private final Provider<LoginService> mLoginServiceProvider;

    private final Provider<Gson> mGsonProvider;

    public SetupDemarcatedModel_MembersInjector(
            Provider<LoginService> mLoginServiceProvider, Provider<Gson> mGsonProvider) {
        this.mLoginServiceProvider = mLoginServiceProvider;
        this.mGsonProvider = mGsonProvider;
    }

    public static MembersInjector<SetupDemarcatedModel> create(
            Provider<LoginService> mLoginServiceProvider, Provider<Gson> mGsonProvider) {
        return new SetupDemarcatedModel_MembersInjector(mLoginServiceProvider, mGsonProvider);
    }

    @Override
    public void injectMembers(SetupDemarcatedModel instance) {
        // The providers are asked again on each call, so injecting the same instance twice can
        // replace its fields with different objects.
        injectMLoginService(instance, mLoginServiceProvider.get());
        injectMGson(instance, mGsonProvider.get());
    }

    /**
     * Assigns the field directly with no check, so a null service is stored as given.
     */
    public static void injectMLoginService(SetupDemarcatedModel instance, LoginService mLoginService) {
        instance.mLoginService = mLoginService;
    }

    public static void injectMGson(SetupDemarcatedModel instance, Gson mGson) {
        instance.mGson = mGson;
    }
}
