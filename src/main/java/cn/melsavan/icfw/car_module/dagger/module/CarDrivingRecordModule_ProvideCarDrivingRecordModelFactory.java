/*
 * Supplies the driving-record model contract. It pulls a CarDrivingRecordModel from the injected
 * provider and routes it through the module, which returns the same object typed as the contract
 * interface.
 */
package cn.melsavan.icfw.car_module.dagger.module;

import cn.melsavan.icfw.car_module.mvp.contract.CarContract;
import cn.melsavan.icfw.car_module.mvp.model.CarDrivingRecordModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CarDrivingRecordModule_ProvideCarDrivingRecordModelFactory
    implements Factory<CarContract.CarDrivingRecordModel> {
  private final CarDrivingRecordModule module;

  /**
   * Source of the concrete model; get asks it once per call.
   */
  private final Provider<CarDrivingRecordModel> modelProvider;

  public CarDrivingRecordModule_ProvideCarDrivingRecordModelFactory(
      CarDrivingRecordModule module, Provider<CarDrivingRecordModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  /**
   * A null from the module throws NullPointerException carrying the message below, so injection
   * never receives null.
   */
  @Override
  public CarContract.CarDrivingRecordModel get() {
    return Preconditions.checkNotNull(
        module.provideCarDrivingRecordModel(modelProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static CarDrivingRecordModule_ProvideCarDrivingRecordModelFactory create(
      CarDrivingRecordModule module, Provider<CarDrivingRecordModel> modelProvider) {
    return new CarDrivingRecordModule_ProvideCarDrivingRecordModelFactory(module, modelProvider);
  }

  /**
   * Direct path for a caller that already holds a model; it applies the same null check without a
   * provider.
   */
  public static CarContract.CarDrivingRecordModel proxyProvideCarDrivingRecordModel(
      CarDrivingRecordModule instance, CarDrivingRecordModel model) {
    return Preconditions.checkNotNull(
        instance.provideCarDrivingRecordModel(model),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
