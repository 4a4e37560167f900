/*
 * A Dagger Factory for PrivacySettingPresenter. It holds a provider for the privacy model and a
 * provider for the privacy view. Each time get is called it creates a presenter from the current
 * values of both providers, and the static create method just wraps the providers.
 */
package cn.melsavan.icfw.car_module.mvp.presenter;

import cn.melsavan.icfw.car_module.mvp.contract.CarContract;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PrivacySettingPresenter_Factory implements Factory<PrivacySettingPresenter> {
  private final Provider<CarContract.CarPrivacySettingModel> modelProvider;

  private final Provider<CarContract.CarPrivacySettingView> rootViewProvider;

  public PrivacySettingPresenter_Factory(
      Provider<CarContract.CarPrivacySettingModel> modelProvider,
      Provider<CarContract.CarPrivacySettingView> rootViewProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
  }

  @Override
  public PrivacySettingPresenter get() {
    // Every call returns a new presenter, and the providers are asked again each time.
    return new PrivacySettingPresenter(modelProvider.get(), rootViewProvider.get());
  }

  public static PrivacySettingPresenter_Factory create(
      Provider<CarContract.CarPrivacySettingModel> modelProvider,
      Provider<CarContract.CarPrivacySettingView> rootViewProvider) {
    return new PrivacySettingPresenter_Factory(modelProvider, rootViewProvider);
  }
}
