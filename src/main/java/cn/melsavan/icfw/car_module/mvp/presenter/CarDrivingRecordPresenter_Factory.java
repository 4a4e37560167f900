/*
 * Builds CarDrivingRecordPresenter for injection: each get call pulls a model and a view from the
 * two stored providers and passes them to the constructor, so every call returns a new presenter,
 * while create is a static shortcut that constructs the factory itself.
 */
package cn.melsavan.icfw.car_module.mvp.presenter;

import cn.melsavan.icfw.car_module.mvp.contract.CarContract;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CarDrivingRecordPresenter_Factory implements Factory<CarDrivingRecordPresenter> {
  private final Provider<CarContract.CarDrivingRecordModel> modelProvider;

  private final Provider<CarContract.CarDrivingRecordView> rootViewProvider;

  public CarDrivingRecordPresenter_Factory(
      Provider<CarContract.CarDrivingRecordModel> modelProvider,
      Provider<CarContract.CarDrivingRecordView> rootViewProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
  }

  @Override
  public CarDrivingRecordPresenter get() {
    return new CarDrivingRecordPresenter(modelProvider.get(), rootViewProvider.get());
  }

  public static CarDrivingRecordPresenter_Factory create(
      Provider<CarContract.CarDrivingRecordModel> modelProvider,
      Provider<CarContract.CarDrivingRecordView> rootViewProvider) {
    return new CarDrivingRecordPresenter_Factory(modelProvider, rootViewProvider);
  }
}
