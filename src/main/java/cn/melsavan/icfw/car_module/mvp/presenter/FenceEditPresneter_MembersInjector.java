/*
 * Sets mList and mAdapter on an already built FenceEditPresneter. It either pulls both from the
 * stored providers in injectMembers() or takes ready values through the static setters that
 * FenceEditPresneter_Factory uses.
 */
package cn.melsavan.icfw.car_module.mvp.presenter;

import cn.melsavan.icfw.car_module.mvp.model.entity.fence.FenceDispLayData;
import cn.melsavan.icfw.car_module.mvp.ui.adapter.FenceEditAdapter;

import dagger.MembersInjector;

import java.util.List;

import javax.inject.Provider;

public final class FenceEditPresneter_MembersInjector implements MembersInjector<FenceEditPresneter> {
  private final Provider<List<FenceDispLayData>> mListProvider;

  private final Provider<FenceEditAdapter> mAdapterProvider;

  public FenceEditPresneter_MembersInjector(Provider<List<FenceDispLayData>> mListProvider,
      Provider<FenceEditAdapter> mAdapterProvider) {
    this.mListProvider = mListProvider;
    this.mAdapterProvider = mAdapterProvider;
  }

  public static MembersInjector<FenceEditPresneter> create(
      Provider<List<FenceDispLayData>> mListProvider,
      Provider<FenceEditAdapter> mAdapterProvider) {
    return new FenceEditPresneter_MembersInjector(mListProvider, mAdapterProvider);
  }

  @Override
  public void injectMembers(FenceEditPresneter instance) {
    injectMList(instance, mListProvider.get());
    injectMAdapter(instance, mAdapterProvider.get());
  }

  /**
   * Both setters are plain field writes with no null check; they overwrite what the presenter held
   * and leave mFenceData and mFenceId untouched.
   */
  public static void injectMList(FenceEditPresneter instance, List<FenceDispLayData> mList) {
    instance.mList = mList;
  }

  public static void injectMAdapter(FenceEditPresneter instance, FenceEditAdapter mAdapter) {
    instance.mAdapter = mAdapter;
  }
}
