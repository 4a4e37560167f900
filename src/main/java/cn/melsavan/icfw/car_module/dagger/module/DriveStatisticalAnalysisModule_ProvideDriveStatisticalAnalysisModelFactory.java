/*
 * Supplies CarContract.DriveStatisticalAnalysisModel to Dagger. It fetches a concrete
 * DriveStatisticalAnalysisModel from its provider and returns it through the module's binding
 * method, which hands it back unchanged. The provider is called again on every get(), so this
 * factory adds no caching of its own. A null result throws NullPointerException with the given
 * message.
 */
package cn.melsavan.icfw.car_module.dagger.module;

import cn.melsavan.icfw.car_module.mvp.contract.CarContract;
import cn.melsavan.icfw.car_module.mvp.model.DriveStatisticalAnalysisModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DriveStatisticalAnalysisModule_ProvideDriveStatisticalAnalysisModelFactory
    implements Factory<CarContract.DriveStatisticalAnalysisModel> {
  private final DriveStatisticalAnalysisModule module;

  private final Provider<DriveStatisticalAnalysisModel> modelProvider;

  public DriveStatisticalAnalysisModule_ProvideDriveStatisticalAnalysisModelFactory(
      DriveStatisticalAnalysisModule module,
      Provider<DriveStatisticalAnalysisModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public CarContract.DriveStatisticalAnalysisModel get() {
    return Preconditions.checkNotNull(
        module.provideDriveStatisticalAnalysisModel(modelProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static DriveStatisticalAnalysisModule_ProvideDriveStatisticalAnalysisModelFactory create(
      DriveStatisticalAnalysisModule module,
      Provider<DriveStatisticalAnalysisModel> modelProvider) {
    return new DriveStatisticalAnalysisModule_ProvideDriveStatisticalAnalysisModelFactory(
        module, modelProvider);
  }

  /**
   * Applies the same binding and null check to a model instance the caller already has, with no
   * provider involved.
   */
  public static CarContract.DriveStatisticalAnalysisModel proxyProvideDriveStatisticalAnalysisModel(
      DriveStatisticalAnalysisModule instance, DriveStatisticalAnalysisModel model) {
    return Preconditions.checkNotNull(
        instance.provideDriveStatisticalAnalysisModel(model),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
