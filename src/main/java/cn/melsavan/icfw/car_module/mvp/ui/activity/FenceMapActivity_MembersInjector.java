/*
 * Dagger MembersInjector for FenceMapActivity that injects only the presenter. It sets the
 * presenter through the BaseActivity injector and then the LmkjBaseActivity injector, with a
 * separate get() from the provider for each.
 */
package cn.melsavan.icfw.car_module.mvp.ui.activity;

import cn.melsavan.icfw.car_module.mvp.presenter.FenceOnMapPresenter;

import com.melsavan.commonres.activity.LmkjBaseActivity_MembersInjector;
import com.melsavan.frame.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FenceMapActivity_MembersInjector implements MembersInjector<FenceMapActivity> {
  private final Provider<FenceOnMapPresenter> mPresenterProvider;

  public FenceMapActivity_MembersInjector(Provider<FenceOnMapPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<FenceMapActivity> create(
      Provider<FenceOnMapPresenter> mPresenterProvider) {
    return new FenceMapActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(FenceMapActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
    LmkjBaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
