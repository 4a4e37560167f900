/*
 * Exposes SetupVehicleModule.provideSetupVehicleView as a Dagger Factory. Each get() reads the
 * view the module holds and rejects null with NullPointerException.
 */
package cn.melsavan.icfw.car_module.dagger.module;

import cn.melsavan.icfw.car_module.mvp.contract.SetupContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SetupVehicleModule_ProvideSetupVehicleViewFactory implements Factory<SetupContract.SetupVehicleView> {
  /**
   * The module whose view field every call reads; the factory keeps no copy of the view.
   */
  private final SetupVehicleModule module;

  public SetupVehicleModule_ProvideSetupVehicleViewFactory(SetupVehicleModule module) {
    this.module = module;
  }

  @Override
  public SetupContract.SetupVehicleView get() {
    return Preconditions.checkNotNull(
        module.provideSetupVehicleView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static SetupVehicleModule_ProvideSetupVehicleViewFactory create(
      SetupVehicleModule module) {
    return new SetupVehicleModule_ProvideSetupVehicleViewFactory(module);
  }

  /**
   * Static equivalent of get() for a module supplied by the caller.
   */
  public static SetupContract.SetupVehicleView proxyProvideSetupVehicleView(SetupVehicleModule instance) {
    return Preconditions.checkNotNull(
        instance.provideSetupVehicleView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
