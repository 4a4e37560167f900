/*
 * Supplies SetupContract.SetupVehicleModel by getting a concrete SetupVehicleModel from
 * modelProvider and passing it through SetupVehicleModule.provideSetupVehicleModel, which returns
 * it unchanged. Calls flow get() → modelProvider.get() → module method → null check, with nothing
 * stored between calls.
 */
package cn.melsavan.icfw.car_module.dagger.module;

import cn.melsavan.icfw.car_module.mvp.contract.SetupContract;
import cn.melsavan.icfw.car_module.mvp.model.SetupVehicleModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SetupVehicleModule_ProvideSetupVehicleModelFactory implements Factory<SetupContract.SetupVehicleModel> {
  private final SetupVehicleModule module;

  /**
   * Supplies the concrete model; any reuse of one instance across calls comes from this provider.
   */
  private final Provider<SetupVehicleModel> modelProvider;

  public SetupVehicleModule_ProvideSetupVehicleModelFactory(
      SetupVehicleModule module, Provider<SetupVehicleModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public SetupContract.SetupVehicleModel get() {
    // Because the module returns its argument, a null from modelProvider ends here as
    // NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideSetupVehicleModel(modelProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static SetupVehicleModule_ProvideSetupVehicleModelFactory create(
      SetupVehicleModule module, Provider<SetupVehicleModel> modelProvider) {
    return new SetupVehicleModule_ProvideSetupVehicleModelFactory(module, modelProvider);
  }

  public static SetupContract.SetupVehicleModel proxyProvideSetupVehicleModel(
      SetupVehicleModule instance, SetupVehicleModel model) {
    return Preconditions.checkNotNull(
        instance.provideSetupVehicleModel(model), "Cannot return null from a non-@Nullable @Provides method");
  }
}
