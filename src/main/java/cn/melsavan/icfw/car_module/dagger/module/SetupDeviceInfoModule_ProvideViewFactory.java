/*
 * Supplies the SetupContract.SetupDeviceInfoView returned by SetupDeviceInfoModule.provideView.
 * The factory keeps only the module: each get or proxyProvideView call asks it again, so no view
 * is cached here, and a null result throws a NullPointerException with the message shown rather
 * than being injected.
 */
package cn.melsavan.icfw.car_module.dagger.module;

import cn.melsavan.icfw.car_module.mvp.contract.SetupContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SetupDeviceInfoModule_ProvideViewFactory implements Factory<SetupContract.SetupDeviceInfoView> {
  private final SetupDeviceInfoModule module;

  public SetupDeviceInfoModule_ProvideViewFactory(SetupDeviceInfoModule module) {
    this.module = module;
  }

  @Override
  public SetupContract.SetupDeviceInfoView get() {
    return Preconditions.checkNotNull(
        module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static SetupDeviceInfoModule_ProvideViewFactory create(SetupDeviceInfoModule module) {
    return new SetupDeviceInfoModule_ProvideViewFactory(module);
  }

  public static SetupContract.SetupDeviceInfoView proxyProvideView(SetupDeviceInfoModule instance) {
    return Preconditions.checkNotNull(
        instance.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
