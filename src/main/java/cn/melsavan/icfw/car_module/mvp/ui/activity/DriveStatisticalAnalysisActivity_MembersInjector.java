/*
 * Fills the injected fields of a DriveStatisticalAnalysisActivity from three providers.
 * injectMembers sets the presenter through both base-class injectors, then sets the item list and
 * the adapter, calling get() once for each assignment. The presenter provider is asked twice, so
 * the two base levels hold the same presenter only if that provider returns one object each time.
 * The static helpers set the list or adapter directly on an instance.
 */
package cn.melsavan.icfw.car_module.mvp.ui.activity;

import cn.melsavan.icfw.car_module.mvp.presenter.DriveStatisticalAnalysisPresenter;
import cn.melsavan.icfw.car_module.mvp.ui.adapter.DriveStatisticalAnalysisAdapter;
import cn.melsavan.icfw.car_module.mvp.ui.adapter.entity.DriveStatisticalAnalysisAdapterItem;

import com.melsavan.commonres.activity.LmkjBaseActivity_MembersInjector;
import com.melsavan.frame.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import java.util.List;

import javax.inject.Provider;

public final class DriveStatisticalAnalysisActivity_MembersInjector implements MembersInjector<DriveStatisticalAnalysisActivity> {
  private final Provider<DriveStatisticalAnalysisPresenter> mPresenterProvider;

  private final Provider<List<DriveStatisticalAnalysisAdapterItem>> mListProvider;

  private final Provider<DriveStatisticalAnalysisAdapter> mAdapterProvider;

  public DriveStatisticalAnalysisActivity_MembersInjector(
      Provider<DriveStatisticalAnalysisPresenter> mPresenterProvider,
      Provider<List<DriveStatisticalAnalysisAdapterItem>> mListProvider,
      Provider<DriveStatisticalAnalysisAdapter> mAdapterProvider) {
    this.mPresenterProvider = mPresenterProvider;
    this.mListProvider = mListProvider;
    this.mAdapterProvider = mAdapterProvider;
  }

  public static MembersInjector<DriveStatisticalAnalysisActivity> create(
      Provider<DriveStatisticalAnalysisPresenter> mPresenterProvider,
      Provider<List<DriveStatisticalAnalysisAdapterItem>> mListProvider,
      Provider<DriveStatisticalAnalysisAdapter> mAdapterProvider) {
    // A plain factory around the constructor. The providers stay unresolved until injectMembers
    // calls them.
    return new DriveStatisticalAnalysisActivity_MembersInjector(mPresenterProvider, mListProvider, mAdapterProvider);
  }

  @Override
  public void injectMembers(DriveStatisticalAnalysisActivity instance) {

    // Each base level has its own injector for mPresenter, so the presenter is assigned at both
    // levels.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
    LmkjBaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
    injectMList(instance, mListProvider.get());
    injectMAdapter(instance, mAdapterProvider.get());
  }

  public static void injectMList(DriveStatisticalAnalysisActivity instance,
      List<DriveStatisticalAnalysisAdapterItem> mList) {
    // Sets the field directly with no null check, so a null list from the provider is stored as
    // is.
    instance.mList = mList;
  }

  public static void injectMAdapter(DriveStatisticalAnalysisActivity instance,
      DriveStatisticalAnalysisAdapter mAdapter) {
    instance.mAdapter = mAdapter;
  }
}
