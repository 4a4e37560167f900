/*
 * Exposes RescueRefuseModule.provideAdapter as a Dagger Factory: get() fetches the cause list from
 * the held list provider, passes it to the module method and returns the resulting
 * CancleCauseSelectAdapter. The create method builds the factory from a module and a list
 * provider. The proxyProvideAdapter method applies the module method directly to a list the caller
 * supplies.
 */
package cn.melsavan.icfw.activity.car.carRescue.dagger.module;

import cn.melsavan.icfw.activity.car.carRescue.mvp.ui.adapter.CancleCauseSelectAdapter;
import cn.melsavan.icfw.activity.car.carRescue.mvp.ui.adapter.entity.CauseEntity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

import javax.inject.Provider;

public final class RescueRefuseModule_ProvideAdapterFactory implements Factory<CancleCauseSelectAdapter> {
    private final RescueRefuseModule module;
    private final Provider<List<CauseEntity>> listProvider;

    public RescueRefuseModule_ProvideAdapterFactory(RescueRefuseModule module, Provider<List<CauseEntity>> listProvider) {
        this.module = module;
        this.listProvider = listProvider;
    }

    @Override
    public CancleCauseSelectAdapter get() {
        // The list is fetched first because the adapter is constructed over it. If the module
        // returns a null adapter, this throws with the given message.
        return Preconditions.checkNotNull(this.module.provideAdapter(this.listProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static RescueRefuseModule_ProvideAdapterFactory create(RescueRefuseModule module, Provider<List<CauseEntity>> listProvider) {
        return new RescueRefuseModule_ProvideAdapterFactory(module, listProvider);
    }

    public static CancleCauseSelectAdapter proxyProvideAdapter(RescueRefuseModule instance, List<CauseEntity> datas) {
        return Preconditions.checkNotNull(instance.provideAdapter(datas), "Cannot return null from a non-@Nullable @Provides method");
    }
}
