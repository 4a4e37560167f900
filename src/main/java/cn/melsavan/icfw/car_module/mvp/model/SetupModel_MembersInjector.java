/*
 * Sets the login service and Gson fields on an existing SetupModel. injectMembers reads one value
 * from each provider per call and passes it to a static setter. SetupModel_Factory calls the same
 * setters after construction, so both paths fill the same fields in the same order.
 */
package cn.melsavan.icfw.car_module.mvp.model;

import com.melsavan.commonservice.login.service.LoginService;
import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SetupModel_MembersInjector implements MembersInjector<SetupModel> {
    private final Provider<LoginService> mLoginServiceProvider;

    private final Provider<Gson> mGsonProvider;

    public SetupModel_MembersInjector(
            Provider<LoginService> mLoginServiceProvider, Provider<Gson> mGsonProvider) {
        this.mLoginServiceProvider = mLoginServiceProvider;
        this.mGsonProvider = mGsonProvider;
    }

    public static MembersInjector<SetupModel> create(
            Provider<LoginService> mLoginServiceProvider, Provider<Gson> mGsonProvider) {
        return new SetupModel_MembersInjector(mLoginServiceProvider, mGsonProvider);
    }

    @Override
    public void injectMembers(SetupModel instance) {
        // The providers are asked again on each call, so injecting one model twice may replace its
        // fields.
        injectMLoginService(instance, mLoginServiceProvider.get());
        injectMGson(instance, mGsonProvider.get());
    }

    /**
     * Writes the field directly; a null service is kept as given.
     */
    public static void injectMLoginService(SetupModel instance, LoginService mLoginService) {
        instance.mLoginService = mLoginService;
    }

    public static void injectMGson(SetupModel instance, Gson mGson) {
        instance.mGson = mGson;
    }
}
