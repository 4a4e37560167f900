/*
 * Builds the driving statistics adapter for Dagger. On every get() it pulls the item list from its
 * provider and passes it to DriveStatisticalAnalysisModule.provideDriveStatisticalAnalysisAdapter.
 * Because the list is fetched at get() time, the factory can be created before the list binding
 * has produced anything. A null adapter from the module throws NullPointerException with the given
 * message. The proxy method applies the same check to a list the caller supplies.
 */
package cn.melsavan.icfw.car_module.dagger.module;

import cn.melsavan.icfw.car_module.mvp.ui.adapter.DriveStatisticalAnalysisAdapter;
import cn.melsavan.icfw.car_module.mvp.ui.adapter.entity.DriveStatisticalAnalysisAdapterItem;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

import javax.inject.Provider;

public final class DriveStatisticalAnalysisModule_ProvideDriveStatisticalAnalysisAdapterFactory
    implements Factory<DriveStatisticalAnalysisAdapter> {
  private final DriveStatisticalAnalysisModule module;

  private final Provider<List<DriveStatisticalAnalysisAdapterItem>> listProvider;

  public DriveStatisticalAnalysisModule_ProvideDriveStatisticalAnalysisAdapterFactory(
      DriveStatisticalAnalysisModule module,
      Provider<List<DriveStatisticalAnalysisAdapterItem>> listProvider) {
    this.module = module;
    this.listProvider = listProvider;
  }

  @Override
  public DriveStatisticalAnalysisAdapter get() {
    return Preconditions.checkNotNull(
        module.provideDriveStatisticalAnalysisAdapter(listProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static DriveStatisticalAnalysisModule_ProvideDriveStatisticalAnalysisAdapterFactory create(
      DriveStatisticalAnalysisModule module,
      Provider<List<DriveStatisticalAnalysisAdapterItem>> listProvider) {
    return new DriveStatisticalAnalysisModule_ProvideDriveStatisticalAnalysisAdapterFactory(
        module, listProvider);
  }

  public static DriveStatisticalAnalysisAdapter proxyProvideDriveStatisticalAnalysisAdapter(
      DriveStatisticalAnalysisModule instance,
      List<DriveStatisticalAnalysisAdapterItem> list) {
    return Preconditions.checkNotNull(
        instance.provideDriveStatisticalAnalysisAdapter(list),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
