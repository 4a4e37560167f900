/*
 * Dagger members injector for CarMapFragment. It keeps providers for the presenter, the control
 * menu item list, the controller adapter and the image loader, and each injectMembers call draws
 * one value from each and stores it in the fragment.
 */
package cn.melsavan.icfw.car_module.mvp.ui.fragment;

import cn.melsavan.icfw.car_module.mvp.presenter.CarHomePresenter;
import cn.melsavan.icfw.car_module.mvp.ui.adapter.CarControllerViewAdapter;
import cn.melsavan.icfw.car_module.mvp.ui.adapter.entity.CarControlMenuItem;

import com.melsavan.frame.base.BaseFragment_MembersInjector;
import com.melsavan.frame.imageloader.ImageLoader;

import dagger.MembersInjector;

import java.util.List;

import javax.inject.Provider;

public final class CarMapFragment_MembersInjector implements MembersInjector<CarMapFragment> {
  private final Provider<CarHomePresenter> mPresenterProvider;

  private final Provider<List<CarControlMenuItem>> carControlMenuItemsProvider;

  private final Provider<CarControllerViewAdapter> mAdapterProvider;

  private final Provider<ImageLoader> mImageLoaderProvider;

  /**
   * Only stores the providers; nothing is requested until injectMembers runs.
   */
  public CarMapFragment_MembersInjector(Provider<CarHomePresenter> mPresenterProvider,
      Provider<List<CarControlMenuItem>> carControlMenuItemsProvider,
      Provider<CarControllerViewAdapter> mAdapterProvider,
      Provider<ImageLoader> mImageLoaderProvider) {
    this.mPresenterProvider = mPresenterProvider;
    this.carControlMenuItemsProvider = carControlMenuItemsProvider;
    this.mAdapterProvider = mAdapterProvider;
    this.mImageLoaderProvider = mImageLoaderProvider;
  }

  public static MembersInjector<CarMapFragment> create(
      Provider<CarHomePresenter> mPresenterProvider,
      Provider<List<CarControlMenuItem>> carControlMenuItemsProvider,
      Provider<CarControllerViewAdapter> mAdapterProvider,
      Provider<ImageLoader> mImageLoaderProvider) {
    return new CarMapFragment_MembersInjector(mPresenterProvider, carControlMenuItemsProvider,
        mAdapterProvider, mImageLoaderProvider);
  }

  @Override
  public void injectMembers(CarMapFragment instance) {
    // The presenter goes first through the base fragment's injector, then the menu items, adapter
    // and image loader in that order; each get may give a new or shared instance, as the
    // provider's scope decides.
    BaseFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
    injectCarControlMenuItems(instance, carControlMenuItemsProvider.get());
    injectMAdapter(instance, mAdapterProvider.get());
    injectMImageLoader(instance, mImageLoaderProvider.get());
  }

  /**
   * Writes fields directly, so the target fields must be reachable from this package; each static
   * inject method can also be used alone.
   */
  public static void injectCarControlMenuItems(CarMapFragment instance,
      List<CarControlMenuItem> carControlMenuItems) {
    instance.carControlMenuItems = carControlMenuItems;
  }

  public static void injectMAdapter(CarMapFragment instance,
      CarControllerViewAdapter mAdapter) {
    instance.mAdapter = mAdapter;
  }

  /**
   * Replaces whatever ImageLoader the fragment held; null is stored as is.
   */
  public static void injectMImageLoader(CarMapFragment instance,
      ImageLoader mImageLoader) {
    instance.mImageLoader = mImageLoader;
  }
}
