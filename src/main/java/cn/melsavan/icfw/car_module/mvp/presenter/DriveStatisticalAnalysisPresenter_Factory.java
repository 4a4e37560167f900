/*
 * Builds a DriveStatisticalAnalysisPresenter on each get() call by pulling a model and a view from
 * their providers for the constructor. It then sets the list and adapter fields through
 * DriveStatisticalAnalysisPresenter_MembersInjector's static setters. create() wraps the four
 * providers in a new factory. newDriveStatisticalAnalysisPresenter() runs the constructor alone
 * and leaves mList and mAdapter unset, so a caller using it must inject those fields separately.
 */
package cn.melsavan.icfw.car_module.mvp.presenter;

import cn.melsavan.icfw.car_module.mvp.contract.CarContract;
import cn.melsavan.icfw.car_module.mvp.ui.adapter.DriveStatisticalAnalysisAdapter;
import cn.melsavan.icfw.car_module.mvp.ui.adapter.entity.DriveStatisticalAnalysisAdapterItem;

import dagger.internal.Factory;

import java.util.List;

import javax.inject.Provider;

public final class DriveStatisticalAnalysisPresenter_Factory implements Factory<DriveStatisticalAnalysisPresenter> {
  private final Provider<CarContract.DriveStatisticalAnalysisModel> modelProvider;

  private final Provider<CarContract.DriveStatisticalAnalysisView> rootViewProvider;

  private final Provider<List<DriveStatisticalAnalysisAdapterItem>> mListProvider;

  private final Provider<DriveStatisticalAnalysisAdapter> mAdapterProvider;

  public DriveStatisticalAnalysisPresenter_Factory(
      Provider<CarContract.DriveStatisticalAnalysisModel> modelProvider,
      Provider<CarContract.DriveStatisticalAnalysisView> rootViewProvider,
      Provider<List<DriveStatisticalAnalysisAdapterItem>> mListProvider,
      Provider<DriveStatisticalAnalysisAdapter> mAdapterProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.mListProvider = mListProvider;
    this.mAdapterProvider = mAdapterProvider;
  }

  @Override
  public DriveStatisticalAnalysisPresenter get() {
    // Each call asks every provider again, so whether two presenters share a model, view, list or
    // adapter depends only on how those providers are bound.
    DriveStatisticalAnalysisPresenter instance = new DriveStatisticalAnalysisPresenter(modelProvider.get(), rootViewProvider.get());
    // The fields can only be set once the instance exists, so constructor injection must come
    // first; the two setters are plain field writes, so their order between themselves has no
    // effect.
    DriveStatisticalAnalysisPresenter_MembersInjector.injectMList(instance, mListProvider.get());
    DriveStatisticalAnalysisPresenter_MembersInjector.injectMAdapter(instance, mAdapterProvider.get());
    return instance;
  }

  public static DriveStatisticalAnalysisPresenter_Factory create(Provider<CarContract.DriveStatisticalAnalysisModel> modelProvider, Provider<CarContract.DriveStatisticalAnalysisView> rootViewProvider, Provider<List<DriveStatisticalAnalysisAdapterItem>> mListProvider, Provider<DriveStatisticalAnalysisAdapter> mAdapterProvider) {
    return new DriveStatisticalAnalysisPresenter_Factory(modelProvider, rootViewProvider, mListProvider, mAdapterProvider);
  }

  public static DriveStatisticalAnalysisPresenter newDriveStatisticalAnalysisPresenter(CarContract.DriveStatisticalAnalysisModel model, CarContract.DriveStatisticalAnalysisView rootView) {
    return new DriveStatisticalAnalysisPresenter(model, rootView);
  }
}
