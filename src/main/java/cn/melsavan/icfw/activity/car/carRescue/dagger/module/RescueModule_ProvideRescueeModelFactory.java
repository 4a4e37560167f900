/*
 * Exposes RescueModule.provideRescueeModel as a Dagger Factory for the contract model interface.
 * Each get() first pulls a concrete RescueModel from the held provider, passes it through the
 * module method and returns it under the interface type. The create method builds a factory from
 * the same two inputs. The proxyProvideRescueeModel method applies the module method once to a
 * model the caller already has, with the same null check.
 */
package cn.melsavan.icfw.activity.car.carRescue.dagger.module;

import cn.melsavan.icfw.activity.car.carRescue.contract.RescueContract;
import cn.melsavan.icfw.activity.car.carRescue.mvp.model.RescueModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RescueModule_ProvideRescueeModelFactory implements Factory<RescueContract.RescueModel> {
    private final RescueModule module;
    private final Provider<RescueModel> modelProvider;

    public RescueModule_ProvideRescueeModelFactory(RescueModule module, Provider<RescueModel> modelProvider) {
        this.module = module;
        this.modelProvider = modelProvider;
    }

    @Override
    public RescueContract.RescueModel get() {
        // Throws with the given message if the module method returns null, because the binding is
        // not declared nullable.
        return Preconditions.checkNotNull(this.module.provideRescueeModel(this.modelProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static RescueModule_ProvideRescueeModelFactory create(RescueModule module, Provider<RescueModel> modelProvider) {
        return new RescueModule_ProvideRescueeModelFactory(module, modelProvider);
    }

    public static RescueContract.RescueModel proxyProvideRescueeModel(RescueModule instance, RescueModel model) {
        return Preconditions.checkNotNull(instance.provideRescueeModel(model), "Cannot return null from a non-@Nullable @Provides method");
    }
}
