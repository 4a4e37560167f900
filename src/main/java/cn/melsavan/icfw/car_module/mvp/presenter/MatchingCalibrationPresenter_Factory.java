/*
 * A Dagger Factory for MatchingCalibrationPresenter. It stores a provider for the calibration
 * model and a provider for the calibration view. Each time a presenter is requested, it passes
 * their current values into the injected constructor, and the static create method only wraps the
 * two providers.
 */
package cn.melsavan.icfw.car_module.mvp.presenter;

import cn.melsavan.icfw.car_module.mvp.contract.SetupContract;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MatchingCalibrationPresenter_Factory implements Factory<MatchingCalibrationPresenter> {
  private final Provider<SetupContract.SetupDemarcatedModel> modelProvider;

  private final Provider<SetupContract.SetupDemarcatedView> rootViewProvider;

  public MatchingCalibrationPresenter_Factory(
      Provider<SetupContract.SetupDemarcatedModel> modelProvider,
      Provider<SetupContract.SetupDemarcatedView> rootViewProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
  }

  @Override
  public MatchingCalibrationPresenter get() {
    // Both providers are queried again on each call, so every returned presenter is a new
    // instance.
    return new MatchingCalibrationPresenter(modelProvider.get(), rootViewProvider.get());
  }

  public static MatchingCalibrationPresenter_Factory create(
      Provider<SetupContract.SetupDemarcatedModel> modelProvider,
      Provider<SetupContract.SetupDemarcatedView> rootViewProvider) {
    return new MatchingCalibrationPresenter_Factory(modelProvider, rootViewProvider);
  }
}
