/*
 * Exposes SetupModule.provideSetupDeviceItemList, which builds a new empty InstalledTerminalData
 * list, as a Dagger Factory. Each get() calls the module again, so two calls return two distinct
 * lists.
 */
package cn.melsavan.icfw.car_module.dagger.module;

import cn.melsavan.icfw.car_module.mvp.ui.adapter.entity.InstalledTerminalData;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

public final class SetupModule_ProvideSetupDeviceItemListFactory implements Factory<List<InstalledTerminalData>> {
  private final SetupModule module;

  public SetupModule_ProvideSetupDeviceItemListFactory(SetupModule module) {
    this.module = module;
  }

  @Override
  public List<InstalledTerminalData> get() {
    // The check cannot fail for this module method, because it returns a freshly constructed
    // ArrayList.
    return Preconditions.checkNotNull(
        module.provideSetupDeviceItemList(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static SetupModule_ProvideSetupDeviceItemListFactory create(SetupModule module) {
    return new SetupModule_ProvideSetupDeviceItemListFactory(module);
  }

  /**
   * Static path with the same result as get().
   */
  public static List<InstalledTerminalData> proxyProvideSetupDeviceItemList(SetupModule instance) {
    return Preconditions.checkNotNull(
        instance.provideSetupDeviceItemList(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
