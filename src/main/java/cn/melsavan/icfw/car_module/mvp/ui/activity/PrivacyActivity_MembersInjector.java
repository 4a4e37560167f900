/*
 * Fills PrivacyActivity's injectable fields from Dagger providers. injectMembers sets the
 * presenter through both base-class injectors, then sets the item list and the adapter. Each field
 * gets its own get() call, so whether the fields share one instance depends on how each provider
 * is scoped.
 */
package cn.melsavan.icfw.car_module.mvp.ui.activity;

import cn.melsavan.icfw.car_module.mvp.presenter.PrivacySettingPresenter;
import cn.melsavan.icfw.car_module.mvp.ui.adapter.PrivacyListAdapter;
import cn.melsavan.icfw.car_module.mvp.ui.adapter.entity.CarPrivacyItem;

import com.melsavan.commonres.activity.LmkjBaseActivity_MembersInjector;
import com.melsavan.frame.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import java.util.List;

import javax.inject.Provider;

public final class PrivacyActivity_MembersInjector implements MembersInjector<PrivacyActivity> {
  /**
   * Read twice per injection, once for each base class's presenter field.
   */
  private final Provider<PrivacySettingPresenter> mPresenterProvider;

  private final Provider<List<CarPrivacyItem>> dataListProvider;

  private final Provider<PrivacyListAdapter> mAdapterProvider;

  public PrivacyActivity_MembersInjector(
      Provider<PrivacySettingPresenter> mPresenterProvider,
      Provider<List<CarPrivacyItem>> dataListProvider,
      Provider<PrivacyListAdapter> mAdapterProvider) {
    this.mPresenterProvider = mPresenterProvider;
    this.dataListProvider = dataListProvider;
    this.mAdapterProvider = mAdapterProvider;
  }

  /**
   * Static factory equivalent to calling the constructor.
   */
  public static MembersInjector<PrivacyActivity> create(
      Provider<PrivacySettingPresenter> mPresenterProvider,
      Provider<List<CarPrivacyItem>> dataListProvider,
      Provider<PrivacyListAdapter> mAdapterProvider) {
    return new PrivacyActivity_MembersInjector(mPresenterProvider, dataListProvider, mAdapterProvider);
  }

  @Override
  public void injectMembers(PrivacyActivity instance) {
    // BaseActivity's field is set before LmkjBaseActivity's. With an unscoped provider these would
    // be two distinct presenter objects.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
    LmkjBaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
    injectDataList(instance, dataListProvider.get());
    injectMAdapter(instance, mAdapterProvider.get());
  }

  /**
   * Static so it can be called without an injector instance; it overwrites any list already
   * present.
   */
  public static void injectDataList(PrivacyActivity instance, List<CarPrivacyItem> dataList) {
    instance.dataList = dataList;
  }

  public static void injectMAdapter(PrivacyActivity instance, PrivacyListAdapter mAdapter) {
    instance.mAdapter = mAdapter;
  }
}
