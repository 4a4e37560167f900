/*
 * Fills the fragment's injected fields, the presenter through the base fragment injector and Gson
 * into mGson, asking each provider for a value at injection time.
 */
package cn.melsavan.icfw.car_module.mvp.ui.fragment;

import cn.melsavan.icfw.car_module.mvp.presenter.CarMapTitlePresenter;

import com.melsavan.frame.base.BaseFragment_MembersInjector;
import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CarMapTitleFragment_MembersInjector implements MembersInjector<CarMapTitleFragment> {
  private final Provider<CarMapTitlePresenter> mPresenterProvider;

  private final Provider<Gson> mGsonProvider;

  public CarMapTitleFragment_MembersInjector(
      Provider<CarMapTitlePresenter> mPresenterProvider, Provider<Gson> mGsonProvider) {
    this.mPresenterProvider = mPresenterProvider;
    this.mGsonProvider = mGsonProvider;
  }

  public static MembersInjector<CarMapTitleFragment> create(
      Provider<CarMapTitlePresenter> mPresenterProvider, Provider<Gson> mGsonProvider) {
    return new CarMapTitleFragment_MembersInjector(mPresenterProvider, mGsonProvider);
  }

  @Override
  public void injectMembers(CarMapTitleFragment instance) {
    // Presenter first, then Gson; every call asks the providers again, so whether instances are
    // shared depends on their scoping.
    BaseFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
    injectMGson(instance, mGsonProvider.get());
  }

  public static void injectMGson(CarMapTitleFragment instance, Gson mGson) {
    instance.mGson = mGson;
  }
}
