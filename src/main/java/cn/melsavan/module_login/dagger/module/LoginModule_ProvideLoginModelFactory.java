/*
 * Turns LoginModule.provideLoginModel into a Factory: each get pulls a LoginModel from the given
 * provider, passes it through the module and rejects a null result with NullPointerException.
 */
package cn.melsavan.module_login.dagger.module;

import cn.melsavan.module_login.mvp.contract.LoginContract;
import cn.melsavan.module_login.mvp.model.LoginModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings("unchecked")
public final class LoginModule_ProvideLoginModelFactory implements Factory<LoginContract.Model> {
    private final LoginModule module;

    private final Provider<LoginModel> modelProvider;

    public LoginModule_ProvideLoginModelFactory(
            LoginModule module, Provider<LoginModel> modelProvider) {
        this.module = module;
        this.modelProvider = modelProvider;
    }

    /**
     * No caching here; every call reaches the module again, so callers wanting a single instance
     * wrap this factory, as the component does with DoubleCheck.
     */
    @Override
    public LoginContract.Model get() {
        return Preconditions.checkNotNull(
                module.provideLoginModel(modelProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static LoginModule_ProvideLoginModelFactory create(
            LoginModule module, Provider<LoginModel> modelProvider) {
        return new LoginModule_ProvideLoginModelFactory(module, modelProvider);
    }

    /**
     * Same call and null check for a caller that already holds a LoginModel and needs no provider.
     */
    public static LoginContract.Model proxyProvideLoginModel(
            LoginModule instance, LoginModel model) {
        return Preconditions.checkNotNull(
                instance.provideLoginModel(model),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
