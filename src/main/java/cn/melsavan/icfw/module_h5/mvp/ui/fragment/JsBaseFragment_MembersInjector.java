/*
 * Fills a JsBaseFragment's injected fields from five providers, for use by a Dagger component.
 * injectMembers takes one value from each provider per call and assigns them in a fixed order:
 * first the presenter through the base fragment's injector, then the picture selector, permission
 * helper, login service and Gson. The static inject methods let each field be set on its own, and
 * create is a static route to the same constructor.
 */
package cn.melsavan.icfw.module_h5.mvp.ui.fragment;

import cn.melsavan.icfw.module_h5.mvp.presenter.JsPresenter;

import com.melsavan.commonservice.login.service.LoginService;
import com.melsavan.frame.base.BaseFragment_MembersInjector;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.tbruyelle.rxpermissions2.RxPermissions;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class JsBaseFragment_MembersInjector implements MembersInjector<JsBaseFragment> {
  /**
   * Supplies the presenter, which is set through BaseFragment_MembersInjector rather than by a
   * helper in this class.
   */
  private final Provider<JsPresenter> mPresenterProvider;

  private final Provider<PictureSelector> pictureSelectorProvider;

  private final Provider<RxPermissions> rxPermissionsProvider;

  private final Provider<LoginService> serviceProvider;

  private final Provider<Gson> mGsonProvider;

  public JsBaseFragment_MembersInjector(Provider<JsPresenter> mPresenterProvider,
      Provider<PictureSelector> pictureSelectorProvider,
      Provider<RxPermissions> rxPermissionsProvider, Provider<LoginService> serviceProvider,
      Provider<Gson> mGsonProvider) {
    this.mPresenterProvider = mPresenterProvider;
    this.pictureSelectorProvider = pictureSelectorProvider;
    this.rxPermissionsProvider = rxPermissionsProvider;
    this.serviceProvider = serviceProvider;
    this.mGsonProvider = mGsonProvider;
  }

  public static MembersInjector<JsBaseFragment> create(
      Provider<JsPresenter> mPresenterProvider,
      Provider<PictureSelector> pictureSelectorProvider,
      Provider<RxPermissions> rxPermissionsProvider,
      Provider<LoginService> serviceProvider,
      Provider<Gson> mGsonProvider) {
    return new JsBaseFragment_MembersInjector(
        mPresenterProvider, pictureSelectorProvider, rxPermissionsProvider, serviceProvider, mGsonProvider);
  }

  /**
   * Calls get() on every provider on each injection, so whether two fragments share an instance
   * depends only on how each provider is scoped.
   */
  @Override
  public void injectMembers(JsBaseFragment instance) {
    BaseFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
    injectPictureSelector(instance, pictureSelectorProvider.get());
    injectRxPermissions(instance, rxPermissionsProvider.get());
    injectService(instance, serviceProvider.get());
    injectMGson(instance, mGsonProvider.get());
  }

  /**
   * Assigns the field directly, so the target fields must stay non-private and in this package.
   */
  public static void injectPictureSelector(JsBaseFragment instance,
      PictureSelector pictureSelector) {
    instance.pictureSelector = pictureSelector;
  }

  public static void injectRxPermissions(JsBaseFragment instance,
      RxPermissions rxPermissions) {
    instance.rxPermissions = rxPermissions;
  }

  public static void injectService(JsBaseFragment instance, LoginService service) {
    instance.service = service;
  }

  public static void injectMGson(JsBaseFragment instance, Gson mGson) {
    instance.mGson = mGson;
  }
}
