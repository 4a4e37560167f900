/*
 * Dagger factory that builds a DeviceInfoPresenter by pulling the model and view from their
 * providers. Each get() call constructs a new presenter and asks both providers again. create is
 * the static entry point that just wraps the two providers.
 */
package cn.melsavan.icfw.car_module.mvp.presenter;

import cn.melsavan.icfw.car_module.mvp.contract.SetupContract;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeviceInfoPresenter_Factory implements Factory<DeviceInfoPresenter> {
  private final Provider<SetupContract.SetupDeviceInfoModel> modelProvider;

  private final Provider<SetupContract.SetupDeviceInfoView> rootViewProvider;

  public DeviceInfoPresenter_Factory(
      Provider<SetupContract.SetupDeviceInfoModel> modelProvider,
      Provider<SetupContract.SetupDeviceInfoView> rootViewProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
  }

  @Override
  public DeviceInfoPresenter get() {
    return new DeviceInfoPresenter(modelProvider.get(), rootViewProvider.get());
  }

  public static DeviceInfoPresenter_Factory create(
      Provider<SetupContract.SetupDeviceInfoModel> modelProvider,
      Provider<SetupContract.SetupDeviceInfoView> rootViewProvider) {
    return new DeviceInfoPresenter_Factory(modelProvider, rootViewProvider);
  }
}
