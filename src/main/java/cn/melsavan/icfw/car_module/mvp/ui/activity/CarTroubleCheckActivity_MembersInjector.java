/*
 * Dagger members injector for CarTroubleCheckActivity. It holds one provider per injected
 * dependency, and injectMembers copies a value from each one into the activity. The presenter is
 * set through the two base-class injectors first. The static helpers then set the login service,
 * the two lists and the adapter by assigning the activity's package-visible fields directly.
 */
package cn.melsavan.icfw.car_module.mvp.ui.activity;

import cn.melsavan.icfw.car_module.mvp.presenter.CarCheckPresenter;
import cn.melsavan.icfw.car_module.mvp.ui.adapter.CarTrackListAdapter;
import cn.melsavan.icfw.car_module.mvp.ui.adapter.entity.CarCheckListItem;

import com.melsavan.commonres.activity.LmkjBaseActivity_MembersInjector;
import com.melsavan.commonservice.login.service.LoginService;
import com.melsavan.frame.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import java.util.List;

import javax.inject.Provider;

@SuppressWarnings("ALL")
public final class CarTroubleCheckActivity_MembersInjector
    implements MembersInjector<CarTroubleCheckActivity> {
  /**
   * get() is called on this provider once for each of the two base injectors.
   */
  private final Provider<CarCheckPresenter> mPresenterProvider;

  private final Provider<LoginService> mServiceProvider;

  private final Provider<List<CarCheckListItem>> mDataListProvider;

  private final Provider<List<String>> itemsProvider;

  private final Provider<CarTrackListAdapter> mAdapterProvider;

  /**
   * The providers are only stored here; no value is fetched until injectMembers runs.
   */
  public CarTroubleCheckActivity_MembersInjector(
      Provider<CarCheckPresenter> mPresenterProvider,
      Provider<LoginService> mServiceProvider,
      Provider<List<CarCheckListItem>> mDataListProvider,
      Provider<List<String>> itemsProvider,
      Provider<CarTrackListAdapter> mAdapterProvider) {
    this.mPresenterProvider = mPresenterProvider;
    this.mServiceProvider = mServiceProvider;
    this.mDataListProvider = mDataListProvider;
    this.itemsProvider = itemsProvider;
    this.mAdapterProvider = mAdapterProvider;
  }

  /**
   * Static factory that returns a new injector over the same five providers.
   */
  public static MembersInjector<CarTroubleCheckActivity> create(
      Provider<CarCheckPresenter> mPresenterProvider,
      Provider<LoginService> mServiceProvider,
      Provider<List<CarCheckListItem>> mDataListProvider,
      Provider<List<String>> itemsProvider,
      Provider<CarTrackListAdapter> mAdapterProvider) {
    return new CarTroubleCheckActivity_MembersInjector(
        mPresenterProvider, mServiceProvider, mDataListProvider, itemsProvider, mAdapterProvider);
  }

  @Override
  public void injectMembers(CarTroubleCheckActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
    LmkjBaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
    injectMService(instance, mServiceProvider.get());
    injectMDataList(instance, mDataListProvider.get());
    injectItems(instance, itemsProvider.get());
    injectMAdapter(instance, mAdapterProvider.get());
  }

  /**
   * These helpers assign fields directly, so the matching fields in the activity must stay
   * non-private and the two classes must share a package.
   */
  public static void injectMService(
      CarTroubleCheckActivity instance, LoginService mService) {
    instance.mService = mService;
  }

  public static void injectMDataList(
      CarTroubleCheckActivity instance, List<CarCheckListItem> mDataList) {
    instance.mDataList = mDataList;
  }

  public static void injectItems(CarTroubleCheckActivity instance, List<String> items) {
    instance.items = items;
  }

  public static void injectMAdapter(
      CarTroubleCheckActivity instance, CarTrackListAdapter mAdapter) {
    instance.mAdapter = mAdapter;
  }
}
