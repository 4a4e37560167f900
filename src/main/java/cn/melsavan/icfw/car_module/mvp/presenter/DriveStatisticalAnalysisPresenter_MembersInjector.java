/*
 * Fills the two injected fields of an existing DriveStatisticalAnalysisPresenter, mList and
 * mAdapter. It does this either from the stored providers through injectMembers() or directly
 * through the static setters, which the presenter's factory also calls after construction.
 */
package cn.melsavan.icfw.car_module.mvp.presenter;

import cn.melsavan.icfw.car_module.mvp.ui.adapter.DriveStatisticalAnalysisAdapter;
import cn.melsavan.icfw.car_module.mvp.ui.adapter.entity.DriveStatisticalAnalysisAdapterItem;

import dagger.MembersInjector;

import java.util.List;

import javax.inject.Provider;

public final class DriveStatisticalAnalysisPresenter_MembersInjector implements MembersInjector<DriveStatisticalAnalysisPresenter> {
  private final Provider<List<DriveStatisticalAnalysisAdapterItem>> mListProvider;

  private final Provider<DriveStatisticalAnalysisAdapter> mAdapterProvider;

  public DriveStatisticalAnalysisPresenter_MembersInjector(
      Provider<List<DriveStatisticalAnalysisAdapterItem>> mListProvider,
      Provider<DriveStatisticalAnalysisAdapter> mAdapterProvider) {
    this.mListProvider = mListProvider;
    this.mAdapterProvider = mAdapterProvider;
  }

  public static MembersInjector<DriveStatisticalAnalysisPresenter> create(
      Provider<List<DriveStatisticalAnalysisAdapterItem>> mListProvider,
      Provider<DriveStatisticalAnalysisAdapter> mAdapterProvider) {
    return new DriveStatisticalAnalysisPresenter_MembersInjector(mListProvider, mAdapterProvider);
  }

  /**
   * Calls get() on each provider once per injection, so injecting the same presenter twice
   * replaces the earlier list and adapter with whatever the providers return the second time.
   */
  @Override
  public void injectMembers(DriveStatisticalAnalysisPresenter instance) {
    injectMList(instance, mListProvider.get());
    injectMAdapter(instance, mAdapterProvider.get());
  }

  public static void injectMList(DriveStatisticalAnalysisPresenter instance,
      List<DriveStatisticalAnalysisAdapterItem> mList) {
    // Writes straight to the presenter's non-private field with no null check, which requires this
    // class to sit in the presenter's package.
    instance.mList = mList;
  }

  public static void injectMAdapter(DriveStatisticalAnalysisPresenter instance,
      DriveStatisticalAnalysisAdapter mAdapter) {
    instance.mAdapter = mAdapter;
  }
}
