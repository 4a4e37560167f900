/*
 * Turns RescueProgressModule.provideSecurityAdapter into a Dagger Factory that needs no upstream
 * providers: every get() calls straight into the held module for a new RescueProgressAdapter. The
 * create method wraps a module in a factory. The proxyProvideSecurityAdapter method calls the
 * module method on a given instance directly.
 */
package cn.melsavan.icfw.activity.car.carRescue.dagger.module;

import cn.melsavan.icfw.activity.car.carRescue.mvp.ui.adapter.RescueProgressAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RescueProgressModule_ProvideSecurityAdapterFactory implements Factory<RescueProgressAdapter> {
    private final RescueProgressModule module;

    public RescueProgressModule_ProvideSecurityAdapterFactory(RescueProgressModule module) {
        this.module = module;
    }

    @Override
    public RescueProgressAdapter get() {
        // Fails with the given message rather than handing out a null adapter, as the binding is
        // not declared nullable.
        return Preconditions.checkNotNull(this.module.provideSecurityAdapter(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static RescueProgressModule_ProvideSecurityAdapterFactory create(RescueProgressModule module) {
        return new RescueProgressModule_ProvideSecurityAdapterFactory(module);
    }

    public static RescueProgressAdapter proxyProvideSecurityAdapter(RescueProgressModule instance) {
        return Preconditions.checkNotNull(instance.provideSecurityAdapter(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
