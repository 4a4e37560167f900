/*
 * Fills a CityListActivity's fields from three Dagger providers. injectMembers asks the presenter
 * provider twice, once for each base-class presenter field, and then sets the area list and the
 * adapter through the static helpers. The static helpers write the activity's fields directly, so
 * they can be used without an injector instance. The providers are fixed at construction and read
 * again on every injection.
 */
package cn.melsavan.icfw.car_module.mvp.ui.activity;

import cn.melsavan.icfw.car_module.mvp.presenter.FenceEditPresneter;
import cn.melsavan.icfw.car_module.mvp.ui.adapter.CityListAdapter;
import cn.melsavan.icfw.domain.AreaData;

import com.melsavan.commonres.activity.LmkjBaseActivity_MembersInjector;
import com.melsavan.frame.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import java.util.List;

import javax.inject.Provider;

public final class CityListActivity_MembersInjector implements MembersInjector<CityListActivity> {
  private final Provider<FenceEditPresneter> mPresenterProvider;

  private final Provider<List<AreaData>> mListProvider;

  private final Provider<CityListAdapter> mAdapterProvider;

  public CityListActivity_MembersInjector(Provider<FenceEditPresneter> mPresenterProvider,
      Provider<List<AreaData>> mListProvider, Provider<CityListAdapter> mAdapterProvider) {
    this.mPresenterProvider = mPresenterProvider;
    this.mListProvider = mListProvider;
    this.mAdapterProvider = mAdapterProvider;
  }

  public static MembersInjector<CityListActivity> create(
      Provider<FenceEditPresneter> mPresenterProvider, Provider<List<AreaData>> mListProvider,
      Provider<CityListAdapter> mAdapterProvider) {
    return new CityListActivity_MembersInjector(mPresenterProvider, mListProvider, mAdapterProvider);
  }

  @Override
  public void injectMembers(CityListActivity instance) {
    // Base-class presenter fields are set before the subclass fields. Each get() is a separate
    // provider request, so whether the two presenter fields share one object depends on how the
    // provider is scoped.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
    LmkjBaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
    injectMList(instance, mListProvider.get());
    injectMAdapter(instance, mAdapterProvider.get());
  }

  public static void injectMList(CityListActivity instance, List<AreaData> mList) {
    instance.mList = mList;
  }

  public static void injectMAdapter(CityListActivity instance, CityListAdapter mAdapter) {
    instance.mAdapter = mAdapter;
  }
}
