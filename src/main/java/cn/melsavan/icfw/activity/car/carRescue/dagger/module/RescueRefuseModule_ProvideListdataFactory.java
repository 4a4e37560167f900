/*
 * Exposes RescueRefuseModule.provideListdata as a Dagger Factory whose only input is the module:
 * get() asks the module to build its cause list and returns it. The create method wraps a module
 * in a factory. The proxyProvideListdata method calls the module method on a given instance
 * directly.
 */
package cn.melsavan.icfw.activity.car.carRescue.dagger.module;

import cn.melsavan.icfw.activity.car.carRescue.mvp.ui.adapter.entity.CauseEntity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

public final class RescueRefuseModule_ProvideListdataFactory implements Factory<List<CauseEntity>> {
    private final RescueRefuseModule module;

    public RescueRefuseModule_ProvideListdataFactory(RescueRefuseModule module) {
        this.module = module;
    }

    @Override
    public List<CauseEntity> get() {
        // Throws with the given message if the module returns a null list instead of an empty or
        // filled one.
        return Preconditions.checkNotNull(this.module.provideListdata(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static RescueRefuseModule_ProvideListdataFactory create(RescueRefuseModule module) {
        return new RescueRefuseModule_ProvideListdataFactory(module);
    }

    public static List<CauseEntity> proxyProvideListdata(RescueRefuseModule instance) {
        return Preconditions.checkNotNull(instance.provideListdata(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
