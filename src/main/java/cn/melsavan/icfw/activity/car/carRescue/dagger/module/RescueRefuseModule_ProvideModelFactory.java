/*
 * Exposes RescueRefuseModule.provideModel as a Dagger Factory for the contract model interface:
 * get() obtains a concrete RescueModel from the held provider, passes it through the module method
 * and returns it under the interface type. The create method builds the factory from a module and
 * a provider. The proxyProvideModel method applies the module method to a model the caller already
 * holds.
 */
package cn.melsavan.icfw.activity.car.carRescue.dagger.module;

import cn.melsavan.icfw.activity.car.carRescue.contract.RescueContract;
import cn.melsavan.icfw.activity.car.carRescue.mvp.model.RescueModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RescueRefuseModule_ProvideModelFactory implements Factory<RescueContract.RescueModel> {
    private final RescueRefuseModule module;
    private final Provider<RescueModel> modelProvider;

    public RescueRefuseModule_ProvideModelFactory(RescueRefuseModule module, Provider<RescueModel> modelProvider) {
        this.module = module;
        this.modelProvider = modelProvider;
    }

    @Override
    public RescueContract.RescueModel get() {
        // A null from the module method throws here with the given message, as the binding is not
        // declared nullable.
        return Preconditions.checkNotNull(this.module.provideModel(this.modelProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static RescueRefuseModule_ProvideModelFactory create(RescueRefuseModule module, Provider<RescueModel> modelProvider) {
        return new RescueRefuseModule_ProvideModelFactory(module, modelProvider);
    }

    public static RescueContract.RescueModel proxyProvideModel(RescueRefuseModule instance, RescueModel model) {
        return Preconditions.checkNotNull(instance.provideModel(model), "Cannot return null from a non-@Nullable @Provides method");
    }
}
