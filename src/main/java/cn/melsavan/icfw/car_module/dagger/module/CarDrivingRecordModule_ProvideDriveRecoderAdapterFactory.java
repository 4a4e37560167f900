/*
 * Supplies the driving-record adapter. get first asks the list provider for the item list, then
 * has the module build a new DriveRecoderAdapter around it. The adapter's data source is therefore
 * whatever list that provider yields.
 */
package cn.melsavan.icfw.car_module.dagger.module;

import cn.melsavan.icfw.car_module.mvp.ui.adapter.DriveRecoderAdapter;
import cn.melsavan.icfw.car_module.mvp.ui.adapter.entity.DrivingRecoderItem;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

import javax.inject.Provider;

public final class CarDrivingRecordModule_ProvideDriveRecoderAdapterFactory
    implements Factory<DriveRecoderAdapter> {
  private final CarDrivingRecordModule module;

  /**
   * Produces the list given to the adapter; when it is the scoped list, other holders of it see
   * the same items.
   */
  private final Provider<List<DrivingRecoderItem>> recoderItemListProvider;

  public CarDrivingRecordModule_ProvideDriveRecoderAdapterFactory(
      CarDrivingRecordModule module,
      Provider<List<DrivingRecoderItem>> recoderItemListProvider) {
    this.module = module;
    this.recoderItemListProvider = recoderItemListProvider;
  }

  /**
   * The list is fetched before the module call because it is that call's argument. Each call
   * builds a new adapter, and a null one throws NullPointerException.
   */
  @Override
  public DriveRecoderAdapter get() {
    return Preconditions.checkNotNull(
        module.provideDriveRecoderAdapter(recoderItemListProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static CarDrivingRecordModule_ProvideDriveRecoderAdapterFactory create(
      CarDrivingRecordModule module,
      Provider<List<DrivingRecoderItem>> recoderItemListProvider) {
    return new CarDrivingRecordModule_ProvideDriveRecoderAdapterFactory(
        module, recoderItemListProvider);
  }

  /**
   * Builds an adapter from a list the caller supplies, bypassing the provider but keeping the null
   * check.
   */
  public static DriveRecoderAdapter proxyProvideDriveRecoderAdapter(
      CarDrivingRecordModule instance, List<DrivingRecoderItem> recoderItemList) {
    return Preconditions.checkNotNull(
        instance.provideDriveRecoderAdapter(recoderItemList),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
