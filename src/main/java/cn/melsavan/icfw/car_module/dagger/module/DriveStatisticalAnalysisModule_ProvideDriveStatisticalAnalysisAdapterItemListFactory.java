/*
 * Exposes DriveStatisticalAnalysisModule's item list builder to Dagger. Each get() calls the
 * module again, so a freshly built list with one item per data type comes back every time unless
 * the component caches it under its scope. A null list throws NullPointerException with the given
 * message. The static proxy runs the same checked call on a module passed in, without creating a
 * factory.
 */
package cn.melsavan.icfw.car_module.dagger.module;

import cn.melsavan.icfw.car_module.mvp.ui.adapter.entity.DriveStatisticalAnalysisAdapterItem;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

public final class DriveStatisticalAnalysisModule_ProvideDriveStatisticalAnalysisAdapterItemListFactory
    implements Factory<List<DriveStatisticalAnalysisAdapterItem>> {
  private final DriveStatisticalAnalysisModule module;

  public DriveStatisticalAnalysisModule_ProvideDriveStatisticalAnalysisAdapterItemListFactory(
      DriveStatisticalAnalysisModule module) {
    this.module = module;
  }

  @Override
  public List<DriveStatisticalAnalysisAdapterItem> get() {
    return Preconditions.checkNotNull(
        module.provideDriveStatisticalAnalysisAdapterItemList(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static DriveStatisticalAnalysisModule_ProvideDriveStatisticalAnalysisAdapterItemListFactory create(
      DriveStatisticalAnalysisModule module) {
    return new DriveStatisticalAnalysisModule_ProvideDriveStatisticalAnalysisAdapterItemListFactory(
        module);
  }

  public static List<DriveStatisticalAnalysisAdapterItem> proxyProvideDriveStatisticalAnalysisAdapterItemList(
      DriveStatisticalAnalysisModule instance) {
    return Preconditions.checkNotNull(
        instance.provideDriveStatisticalAnalysisAdapterItemList(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
