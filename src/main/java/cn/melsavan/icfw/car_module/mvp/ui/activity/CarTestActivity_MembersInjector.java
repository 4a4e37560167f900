/*
 * Dagger members injector for CarTestActivity. injectMembers takes the presenter from its provider
 * and passes it to both base-class injectors, then sets mImageLoader through injectMImageLoader.
 * The constructor and create only store the two providers; get is called each time injection runs.
 */
package cn.melsavan.icfw.car_module.mvp.ui.activity;

import cn.melsavan.icfw.car_module.mvp.presenter.CarTestPresenter;

import com.melsavan.commonres.activity.LmkjBaseActivity_MembersInjector;
import com.melsavan.frame.base.BaseActivity_MembersInjector;
import com.melsavan.frame.imageloader.ImageLoader;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CarTestActivity_MembersInjector implements MembersInjector<CarTestActivity> {
  private final Provider<CarTestPresenter> mPresenterProvider;

  private final Provider<ImageLoader> mImageLoaderProvider;

  public CarTestActivity_MembersInjector(Provider<CarTestPresenter> mPresenterProvider, Provider<ImageLoader> mImageLoaderProvider) {
    this.mPresenterProvider = mPresenterProvider;
    this.mImageLoaderProvider = mImageLoaderProvider;
  }

  public static MembersInjector<CarTestActivity> create(Provider<CarTestPresenter> mPresenterProvider, Provider<ImageLoader> mImageLoaderProvider) {
    return new CarTestActivity_MembersInjector(mPresenterProvider, mImageLoaderProvider);
  }

  @Override
  public void injectMembers(CarTestActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
     LmkjBaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
    injectMImageLoader(instance, mImageLoaderProvider.get());
  }

  /**
   * Writes the package-private field directly, which is why this injector sits in the activity's
   * package.
   */
  public static void injectMImageLoader(CarTestActivity instance, ImageLoader mImageLoader) {
    instance.mImageLoader = mImageLoader;
  }
}
