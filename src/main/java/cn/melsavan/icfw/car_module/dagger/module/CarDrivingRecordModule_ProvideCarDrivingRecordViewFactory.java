/*
 * Supplies the driving-record view by returning the instance stored in CarDrivingRecordModule at
 * construction, after a not-null check.
 */
package cn.melsavan.icfw.car_module.dagger.module;

import cn.melsavan.icfw.car_module.mvp.contract.CarContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CarDrivingRecordModule_ProvideCarDrivingRecordViewFactory
    implements Factory<CarContract.CarDrivingRecordView> {
  private final CarDrivingRecordModule module;

  public CarDrivingRecordModule_ProvideCarDrivingRecordViewFactory(
      CarDrivingRecordModule module) {
    this.module = module;
  }

  /**
   * Repeated calls return the same view object, because the module only hands back its field. A
   * null view throws NullPointerException.
   */
  @Override
  public CarContract.CarDrivingRecordView get() {
    return Preconditions.checkNotNull(
        module.provideCarDrivingRecordView(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static CarDrivingRecordModule_ProvideCarDrivingRecordViewFactory create(
      CarDrivingRecordModule module) {
    return new CarDrivingRecordModule_ProvideCarDrivingRecordViewFactory(module);
  }

  /**
   * Static variant taking the module itself; it behaves like get.
   */
  public static CarContract.CarDrivingRecordView proxyProvideCarDrivingRecordView(
      CarDrivingRecordModule instance) {
    return Preconditions.checkNotNull(
        instance.provideCarDrivingRecordView(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
