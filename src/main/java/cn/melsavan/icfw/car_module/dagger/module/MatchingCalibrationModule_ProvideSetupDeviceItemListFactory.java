/*
 * Returns the List<MatchingItem> from MatchingCalibrationModule.provideSetupDeviceItemList, which
 * makes a new empty ArrayList on each module call, with null refused.
 */
package cn.melsavan.icfw.car_module.dagger.module;

import cn.melsavan.icfw.car_module.mvp.ui.adapter.entity.MatchingItem;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

public final class MatchingCalibrationModule_ProvideSetupDeviceItemListFactory
    implements Factory<List<MatchingItem>> {
  private final MatchingCalibrationModule module;

  public MatchingCalibrationModule_ProvideSetupDeviceItemListFactory(
      MatchingCalibrationModule module) {
    this.module = module;
  }

  @Override
  public List<MatchingItem> get() {
    // Calls the module on every invocation, so without an outer cache each call gives back a
    // distinct empty list; checkNotNull turns a null into NullPointerException.
    return
        Preconditions.checkNotNull(
            module.provideSetupDeviceItemList(),
            "Cannot return null from a non-@Nullable @Provides method");
  }

  public static MatchingCalibrationModule_ProvideSetupDeviceItemListFactory create(MatchingCalibrationModule module) {
    return new MatchingCalibrationModule_ProvideSetupDeviceItemListFactory(module);
  }

  /** Proxies {@link MatchingCalibrationModule#provideSetupDeviceItemList()}. */
  public static List<MatchingItem> proxyProvideSetupDeviceItemList(
      MatchingCalibrationModule instance) {
    // Same call and null check against a module instance supplied by the caller.
    return
        Preconditions.checkNotNull(
            instance.provideSetupDeviceItemList(),
            "Cannot return null from a non-@Nullable @Provides method");
  }
}
