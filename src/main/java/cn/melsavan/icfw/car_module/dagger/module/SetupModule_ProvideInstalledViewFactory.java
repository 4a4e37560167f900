/*
 * Wraps SetupModule.provideInstalledView as a Dagger Factory. get() asks the module for its
 * InstalledView each time and throws NullPointerException if the module's view field is null, as
 * it is when the module was constructed with null.
 */
package cn.melsavan.icfw.car_module.dagger.module;

import cn.melsavan.icfw.car_module.mvp.contract.SetupContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SetupModule_ProvideInstalledViewFactory implements Factory<SetupContract.InstalledView> {
  private final SetupModule module;

  public SetupModule_ProvideInstalledViewFactory(SetupModule module) {
    this.module = module;
  }

  @Override
  public SetupContract.InstalledView get() {
    return Preconditions.checkNotNull(
        module.provideInstalledView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static SetupModule_ProvideInstalledViewFactory create(SetupModule module) {
    return new SetupModule_ProvideInstalledViewFactory(module);
  }

  /**
   * Static form of get() that takes the module directly.
   */
  public static SetupContract.InstalledView proxyProvideInstalledView(SetupModule instance) {
    return Preconditions.checkNotNull(
        instance.provideInstalledView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
