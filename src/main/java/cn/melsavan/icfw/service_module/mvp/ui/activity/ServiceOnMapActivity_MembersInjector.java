/*
 * Dagger members injector for ServiceOnMapActivity with one dependency, the presenter. create is
 * the static factory; injectMembers gets a presenter from the provider twice and passes one to the
 * BaseActivity injector, then one to the LmkjBaseActivity injector, so both receive the same
 * object only when the provider shares its instance.
 */
package cn.melsavan.icfw.service_module.mvp.ui.activity;

import cn.melsavan.icfw.service_module.mvp.presenter.ServiceOnMapPresenter;

import com.melsavan.commonres.activity.LmkjBaseActivity_MembersInjector;
import com.melsavan.frame.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ServiceOnMapActivity_MembersInjector implements MembersInjector<ServiceOnMapActivity> {
  private final Provider<ServiceOnMapPresenter> mPresenterProvider;

  public ServiceOnMapActivity_MembersInjector(Provider<ServiceOnMapPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<ServiceOnMapActivity> create(
      Provider<ServiceOnMapPresenter> mPresenterProvider) {
    return new ServiceOnMapActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(ServiceOnMapActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
    LmkjBaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
