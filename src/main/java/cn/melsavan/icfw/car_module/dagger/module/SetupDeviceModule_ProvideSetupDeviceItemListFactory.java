/*
 * Exposes SetupDeviceModule.provideSetupDeviceItemList as a Dagger Factory. The module builds a
 * new empty ArrayList on each call, so two get() calls on this factory return two separate lists.
 */
package cn.melsavan.icfw.car_module.dagger.module;

import cn.melsavan.icfw.car_module.mvp.ui.adapter.entity.SetupDeviceItem;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

public final class SetupDeviceModule_ProvideSetupDeviceItemListFactory implements Factory<List<SetupDeviceItem>> {
  private final SetupDeviceModule module;

  public SetupDeviceModule_ProvideSetupDeviceItemListFactory(SetupDeviceModule module) {
    this.module = module;
  }

  @Override
  public List<SetupDeviceItem> get() {
    // This check cannot fire for this module method, since it returns a newly constructed list.
    return Preconditions.checkNotNull(
        module.provideSetupDeviceItemList(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static SetupDeviceModule_ProvideSetupDeviceItemListFactory create(
      SetupDeviceModule module) {
    return new SetupDeviceModule_ProvideSetupDeviceItemListFactory(module);
  }

  public static List<SetupDeviceItem> proxyProvideSetupDeviceItemList(SetupDeviceModule instance) {
    return Preconditions.checkNotNull(
        instance.provideSetupDeviceItemList(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
