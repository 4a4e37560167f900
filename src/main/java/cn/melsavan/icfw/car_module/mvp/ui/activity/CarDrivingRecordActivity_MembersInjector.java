/*
 * Dagger members injector that fills CarDrivingRecordActivity's injected fields from three
 * providers. injectMembers calls get() on the presenter provider once for each of the two
 * base-class presenter setters. It then sets the row list and the adapter through static setters
 * that assign the package-visible fields directly. Each injectMembers call draws new values from
 * every provider.
 */
package cn.melsavan.icfw.car_module.mvp.ui.activity;

import cn.melsavan.icfw.car_module.mvp.presenter.CarDrivingRecordPresenter;
import cn.melsavan.icfw.car_module.mvp.ui.adapter.DriveRecoderAdapter;
import cn.melsavan.icfw.car_module.mvp.ui.adapter.entity.DrivingRecoderItem;

import com.melsavan.commonres.activity.LmkjBaseActivity_MembersInjector;
import com.melsavan.frame.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import java.util.List;

import javax.inject.Provider;

public final class CarDrivingRecordActivity_MembersInjector implements MembersInjector<CarDrivingRecordActivity> {
  /**
   * The row list and the adapter have separate providers. Whether the activity's list is the one
   * the adapter renders therefore depends on how the module binds them.
   */
  private final Provider<CarDrivingRecordPresenter> mPresenterProvider;

  private final Provider<List<DrivingRecoderItem>> mDataListProvider;

  private final Provider<DriveRecoderAdapter> mAdapterProvider;

  public CarDrivingRecordActivity_MembersInjector(
      Provider<CarDrivingRecordPresenter> mPresenterProvider,
      Provider<List<DrivingRecoderItem>> mDataListProvider,
      Provider<DriveRecoderAdapter> mAdapterProvider) {
    this.mPresenterProvider = mPresenterProvider;
    this.mDataListProvider = mDataListProvider;
    this.mAdapterProvider = mAdapterProvider;
  }

  public static MembersInjector<CarDrivingRecordActivity> create(
      Provider<CarDrivingRecordPresenter> mPresenterProvider,
      Provider<List<DrivingRecoderItem>> mDataListProvider,
      Provider<DriveRecoderAdapter> mAdapterProvider) {
    return new CarDrivingRecordActivity_MembersInjector(mPresenterProvider, mDataListProvider, mAdapterProvider);
  }

  @Override
  public void injectMembers(CarDrivingRecordActivity instance) {
    // The presenter is pulled twice, once for each base class's field. Whether both fields end up
    // holding the same instance depends on the provider's scope.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
    LmkjBaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
    injectMDataList(instance, mDataListProvider.get());
    injectMAdapter(instance, mAdapterProvider.get());
  }

  public static void injectMDataList(CarDrivingRecordActivity instance,
      List<DrivingRecoderItem> mDataList) {
    instance.mDataList = mDataList;
  }

  public static void injectMAdapter(CarDrivingRecordActivity instance,
      DriveRecoderAdapter mAdapter) {
    instance.mAdapter = mAdapter;
  }
}
