/*
 * Fills the presenter field of a CarMapActivity from a provider. injectMembers assigns it through
 * both base-class injectors and calls the provider once for each assignment, so the two may
 * receive different instances unless the provider returns a shared one.
 */
package cn.melsavan.icfw.car_module.mvp.ui.activity;

import cn.melsavan.icfw.car_module.mvp.presenter.CarHomeMapPresenter;

import com.melsavan.commonres.activity.LmkjBaseActivity_MembersInjector;
import com.melsavan.frame.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CarMapActivity_MembersInjector implements MembersInjector<CarMapActivity> {
  private final Provider<CarHomeMapPresenter> mPresenterProvider;

  public CarMapActivity_MembersInjector(Provider<CarHomeMapPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<CarMapActivity> create(
      Provider<CarHomeMapPresenter> mPresenterProvider) {
    return new CarMapActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(CarMapActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
        LmkjBaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
