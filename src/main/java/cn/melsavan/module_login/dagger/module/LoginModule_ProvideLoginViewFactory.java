/*
 * Exposes LoginModule.provideLoginView as a Factory, calling the module on every get and throwing
 * NullPointerException if it returns null.
 */
package cn.melsavan.module_login.dagger.module;

import cn.melsavan.module_login.mvp.contract.LoginContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings("unchecked")
public final class LoginModule_ProvideLoginViewFactory implements Factory<LoginContract.View> {
    private final LoginModule module;

    public LoginModule_ProvideLoginViewFactory(LoginModule module) {
        this.module = module;
    }

    @Override
    public LoginContract.View get() {
        return Preconditions.checkNotNull(
                module.provideLoginView(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static LoginModule_ProvideLoginViewFactory create(LoginModule module) {
        return new LoginModule_ProvideLoginViewFactory(module);
    }

    /**
     * Same null-checked call for code holding the module directly, without a factory instance.
     */
    public static LoginContract.View proxyProvideLoginView(LoginModule instance) {
        return Preconditions.checkNotNull(
                instance.provideLoginView(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
