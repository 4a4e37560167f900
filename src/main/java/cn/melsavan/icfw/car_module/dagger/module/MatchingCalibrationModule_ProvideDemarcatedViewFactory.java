/*
 * Hands out the SetupDemarcatedView passed to MatchingCalibrationModule's constructor, failing
 * fast on null.
 */
package cn.melsavan.icfw.car_module.dagger.module;

import cn.melsavan.icfw.car_module.mvp.contract.SetupContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MatchingCalibrationModule_ProvideDemarcatedViewFactory
    implements Factory<SetupContract.SetupDemarcatedView> {
  private final MatchingCalibrationModule module;

  public MatchingCalibrationModule_ProvideDemarcatedViewFactory(
      MatchingCalibrationModule module) {
    this.module = module;
  }

  @Override
  public SetupContract.SetupDemarcatedView get() {
    // Reads the module's stored view on each call; if the module was constructed with null, this
    // throws NullPointerException with the message below.
    return
        Preconditions.checkNotNull(
            module.provideDemarcatedView(),
            "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Wraps the module only; the view is not read until get().
   */
  public static MatchingCalibrationModule_ProvideDemarcatedViewFactory create(MatchingCalibrationModule module) {
    return new MatchingCalibrationModule_ProvideDemarcatedViewFactory(module);
  }

  /** Proxies {@link MatchingCalibrationModule#provideDemarcatedView()}. */
  public static SetupContract.SetupDemarcatedView proxyProvideDemarcatedView(
      MatchingCalibrationModule instance) {
    // Same lookup and null rule, on a module instance the caller passes in.
    return
        Preconditions.checkNotNull(
            instance.provideDemarcatedView(),
            "Cannot return null from a non-@Nullable @Provides method");
  }
}
