/*
 * Supplies a DeviceInfoActivity with its presenter. create wraps the presenter provider in a new
 * injector, and injectMembers hands a presenter to the BaseActivity and LmkjBaseActivity injector
 * helpers, which fill the presenter field each base class declares.
 */
package cn.melsavan.icfw.car_module.mvp.ui.activity.setupWizard;

import cn.melsavan.icfw.car_module.mvp.presenter.DeviceInfoPresenter;

import com.melsavan.commonres.activity.LmkjBaseActivity_MembersInjector;
import com.melsavan.frame.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DeviceInfoActivity_MembersInjector implements MembersInjector<DeviceInfoActivity>{
  private final Provider<DeviceInfoPresenter> mPresenterProvider;

  public DeviceInfoActivity_MembersInjector(Provider<DeviceInfoPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<DeviceInfoActivity> create(
      Provider<DeviceInfoPresenter> mPresenterProvider) {
    return new DeviceInfoActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(DeviceInfoActivity instance) {
    // Each helper gets its own get() call, so whether both fields hold the same presenter depends
    // on how the provider is scoped.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
    LmkjBaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
