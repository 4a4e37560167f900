/*
 * Assigns the activity's injected members. The presenter goes into the fields of both base
 * activity classes through their own injectors, and the image loader goes into
 * CarAppealActivity.mImageLoader. Each injectMembers call draws values from the providers, so
 * their scoping decides whether instances are shared.
 */
package cn.melsavan.icfw.car_module.mvp.ui.activity;

import cn.melsavan.icfw.car_module.mvp.presenter.CarAppealPresenter;

import com.melsavan.commonres.activity.LmkjBaseActivity_MembersInjector;
import com.melsavan.frame.base.BaseActivity_MembersInjector;
import com.melsavan.frame.imageloader.ImageLoader;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CarAppealActivity_MembersInjector implements MembersInjector<CarAppealActivity> {
    private final Provider<CarAppealPresenter> mPresenterProvider;
    private final Provider<ImageLoader> mImageLoaderProvider;

    public CarAppealActivity_MembersInjector(
            Provider<CarAppealPresenter> mPresenterProvider,
            Provider<ImageLoader> mImageLoaderProvider) {
        this.mPresenterProvider = mPresenterProvider;
        this.mImageLoaderProvider = mImageLoaderProvider;
    }

    public static MembersInjector<CarAppealActivity> create(
            Provider<CarAppealPresenter> mPresenterProvider,
            Provider<ImageLoader> mImageLoaderProvider) {
        return new CarAppealActivity_MembersInjector(mPresenterProvider, mImageLoaderProvider);
    }

    /**
     * The base-class presenter fields are set before the activity's own field.
     */
    @Override
    public void injectMembers(CarAppealActivity instance) {
        BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
        LmkjBaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
        injectMImageLoader(instance, mImageLoaderProvider.get());
    }

    public static void injectMImageLoader(CarAppealActivity instance, ImageLoader mImageLoader) {
        // This writes the field directly, which is why mImageLoader in the activity must not be
        // private.
        instance.mImageLoader = mImageLoader;
    }
}
