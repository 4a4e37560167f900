/*
 * Supplies the setup device view to Dagger by asking a SetupDeviceModule for it and refusing a
 * null result. get() works through the module held since construction, while proxyProvideView runs
 * the same check on any module passed in, with no factory needed.
 */
package cn.melsavan.icfw.car_module.dagger.module;

import cn.melsavan.icfw.car_module.mvp.contract.SetupContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SetupDeviceModule_ProvideViewFactory implements Factory<SetupContract.SetupDeviceView> {
  private final SetupDeviceModule module;

  public SetupDeviceModule_ProvideViewFactory(SetupDeviceModule module) {
    this.module = module;
  }

  @Override
  public SetupContract.SetupDeviceView get() {
    // checkNotNull throws a NullPointerException with this message when provideView returns null,
    // so a missing view fails here, when it is injected.
    return Preconditions.checkNotNull(
        module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static SetupDeviceModule_ProvideViewFactory create(SetupDeviceModule module) {
    return new SetupDeviceModule_ProvideViewFactory(module);
  }

  public static SetupContract.SetupDeviceView proxyProvideView(SetupDeviceModule instance) {
    return Preconditions.checkNotNull(
        instance.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
