/*
 * Returns the view held by DriveStatisticalAnalysisModule to Dagger on each get(). A module built
 * with a null view throws NullPointerException with the given message when the view is first
 * requested. create() wraps a module in a new factory, and the static proxy method does the same
 * checked read on a module it is given.
 */
package cn.melsavan.icfw.car_module.dagger.module;

import cn.melsavan.icfw.car_module.mvp.contract.CarContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DriveStatisticalAnalysisModule_ProvideDriveStatisticalAnalysisViewFactory
    implements Factory<CarContract.DriveStatisticalAnalysisView> {
  private final DriveStatisticalAnalysisModule module;

  public DriveStatisticalAnalysisModule_ProvideDriveStatisticalAnalysisViewFactory(
      DriveStatisticalAnalysisModule module) {
    this.module = module;
  }

  @Override
  public CarContract.DriveStatisticalAnalysisView get() {
    return Preconditions.checkNotNull(
        module.provideDriveStatisticalAnalysisView(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static DriveStatisticalAnalysisModule_ProvideDriveStatisticalAnalysisViewFactory create(
      DriveStatisticalAnalysisModule module) {
    return new DriveStatisticalAnalysisModule_ProvideDriveStatisticalAnalysisViewFactory(module);
  }

  public static CarContract.DriveStatisticalAnalysisView proxyProvideDriveStatisticalAnalysisView(
      DriveStatisticalAnalysisModule instance) {
    return Preconditions.checkNotNull(
        instance.provideDriveStatisticalAnalysisView(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
