/*
 * Dagger members injector for CarEditFragment. It keeps five providers and, on each injectMembers
 * call, takes one value from each and writes it into the fragment. The presenter goes through the
 * base fragment's injector. The adapter, data list, PictureSelector and RxPermissions are set by
 * this class's static inject methods, which can also be called one by one.
 */
package cn.melsavan.icfw.car_module.mvp.ui.fragment;

import cn.melsavan.icfw.adapter.CarInfoRecyclerAdapter;
import cn.melsavan.icfw.car_module.mvp.presenter.CarEditPrsenter;

import com.melsavan.frame.base.BaseFragment_MembersInjector;
import com.luck.picture.lib.PictureSelector;
import com.tbruyelle.rxpermissions2.RxPermissions;

import dagger.MembersInjector;

import drawthink.expandablerecyclerview.bean.RecyclerViewData;

import java.util.List;

import javax.inject.Provider;

public final class CarEditFragment_MembersInjector implements MembersInjector<CarEditFragment> {
  private final Provider<CarEditPrsenter> mPresenterProvider;

  private final Provider<CarInfoRecyclerAdapter> adapterProvider;

  private final Provider<List<RecyclerViewData>> mDatasProvider;

  private final Provider<PictureSelector> pictureSelectorProvider;

  private final Provider<RxPermissions> rxPermissionsProvider;

  /**
   * Each provider is kept, not called; values are drawn only inside injectMembers.
   */
  public CarEditFragment_MembersInjector(Provider<CarEditPrsenter> mPresenterProvider,
      Provider<CarInfoRecyclerAdapter> adapterProvider,
      Provider<List<RecyclerViewData>> mDatasProvider,
      Provider<PictureSelector> pictureSelectorProvider,
      Provider<RxPermissions> rxPermissionsProvider) {
    this.mPresenterProvider = mPresenterProvider;
    this.adapterProvider = adapterProvider;
    this.mDatasProvider = mDatasProvider;
    this.pictureSelectorProvider = pictureSelectorProvider;
    this.rxPermissionsProvider = rxPermissionsProvider;
  }

  public static MembersInjector<CarEditFragment> create(
      Provider<CarEditPrsenter> mPresenterProvider,
      Provider<CarInfoRecyclerAdapter> adapterProvider,
      Provider<List<RecyclerViewData>> mDatasProvider,
      Provider<PictureSelector> pictureSelectorProvider,
      Provider<RxPermissions> rxPermissionsProvider) {
    return new CarEditFragment_MembersInjector(mPresenterProvider, adapterProvider, mDatasProvider, pictureSelectorProvider, rxPermissionsProvider);
  }

  @Override
  public void injectMembers(CarEditFragment instance) {
    // The presenter is set first, then the other four in the order declared; each get call may
    // yield a fresh or shared object, depending on how its binding is scoped.
    BaseFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
    injectAdapter(instance, adapterProvider.get());
    injectMDatas(instance, mDatasProvider.get());
    injectPictureSelector(instance, pictureSelectorProvider.get());
    injectRxPermissions(instance, rxPermissionsProvider.get());
  }

  /**
   * Assigns the field directly, so CarEditFragment's adapter field must stay visible to this
   * package; the same holds for the other static inject methods.
   */
  public static void injectAdapter(CarEditFragment instance,
      CarInfoRecyclerAdapter adapter) {
    instance.adapter = adapter;
  }

  public static void injectMDatas(CarEditFragment instance, List<RecyclerViewData> mDatas) {
    instance.mDatas = mDatas;
  }

  public static void injectPictureSelector(CarEditFragment instance,
      PictureSelector pictureSelector) {
    instance.pictureSelector = pictureSelector;
  }

  /**
   * Overwrites any earlier value without a null check, so passing null leaves the fragment with no
   * RxPermissions.
   */
  public static void injectRxPermissions(CarEditFragment instance, RxPermissions rxPermissions) {
    instance.rxPermissions = rxPermissions;
  }
}
