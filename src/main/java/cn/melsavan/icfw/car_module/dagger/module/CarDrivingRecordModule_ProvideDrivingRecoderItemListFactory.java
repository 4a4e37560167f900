/*
 * Supplies the driving-record item list by calling the module, which creates a new empty ArrayList
 * on every call.
 */
package cn.melsavan.icfw.car_module.dagger.module;

import cn.melsavan.icfw.car_module.mvp.ui.adapter.entity.DrivingRecoderItem;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

public final class CarDrivingRecordModule_ProvideDrivingRecoderItemListFactory
    implements Factory<List<DrivingRecoderItem>> {
  private final CarDrivingRecordModule module;

  public CarDrivingRecordModule_ProvideDrivingRecoderItemListFactory(
      CarDrivingRecordModule module) {
    this.module = module;
  }

  /**
   * This factory does not cache anything: each get reaches the module again and yields a separate
   * empty list.
   */
  @Override
  public List<DrivingRecoderItem> get() {
    return Preconditions.checkNotNull(
        module.provideDrivingRecoderItemList(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static CarDrivingRecordModule_ProvideDrivingRecoderItemListFactory create(
      CarDrivingRecordModule module) {
    return new CarDrivingRecordModule_ProvideDrivingRecoderItemListFactory(module);
  }

  /**
   * Static form with the same not-null check, for callers that hold the module.
   */
  public static List<DrivingRecoderItem> proxyProvideDrivingRecoderItemList(
      CarDrivingRecordModule instance) {
    return Preconditions.checkNotNull(
        instance.provideDrivingRecoderItemList(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
