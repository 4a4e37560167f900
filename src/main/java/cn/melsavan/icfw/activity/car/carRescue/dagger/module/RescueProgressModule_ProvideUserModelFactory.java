/*
 * Exposes RescueProgressModule.provideUserModel as a Dagger Factory for the contract model
 * interface: get() asks the held provider for a concrete RescueModel, hands it to the module
 * method and returns the result. The create method wires a factory from a module and a provider.
 * The proxyProvideUserModel method skips the provider and applies the module method to a model the
 * caller already has.
 */
package cn.melsavan.icfw.activity.car.carRescue.dagger.module;

import cn.melsavan.icfw.activity.car.carRescue.contract.RescueContract;
import cn.melsavan.icfw.activity.car.carRescue.mvp.model.RescueModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RescueProgressModule_ProvideUserModelFactory implements Factory<RescueContract.RescueModel> {
    private final RescueProgressModule module;
    private final Provider<RescueModel> modelProvider;

    public RescueProgressModule_ProvideUserModelFactory(RescueProgressModule module, Provider<RescueModel> modelProvider) {
        this.module = module;
        this.modelProvider = modelProvider;
    }

    @Override
    public RescueContract.RescueModel get() {
        // A null result from the module method throws here with the given message, since the
        // binding is not marked nullable.
        return Preconditions.checkNotNull(this.module.provideUserModel(this.modelProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static RescueProgressModule_ProvideUserModelFactory create(RescueProgressModule module, Provider<RescueModel> modelProvider) {
        return new RescueProgressModule_ProvideUserModelFactory(module, modelProvider);
    }

    public static RescueContract.RescueModel proxyProvideUserModel(RescueProgressModule instance, RescueModel model) {
        return Preconditions.checkNotNull(instance.provideUserModel(model), "Cannot return null from a non-@Nullable @Provides method");
    }
}
