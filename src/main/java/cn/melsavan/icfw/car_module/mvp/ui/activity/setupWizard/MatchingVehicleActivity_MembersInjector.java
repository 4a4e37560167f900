/*
 * Dagger members injector for MatchingVehicleActivity: it keeps a VehiclePresenter provider and,
 * in injectMembers, sets mPresenter through the injectors of both base classes, BaseActivity and
 * LmkjBaseActivity.
 */
package cn.melsavan.icfw.car_module.mvp.ui.activity.setupWizard;

import cn.melsavan.icfw.car_module.mvp.presenter.VehiclePresenter;

import com.melsavan.commonres.activity.LmkjBaseActivity_MembersInjector;
import com.melsavan.frame.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MatchingVehicleActivity_MembersInjector implements MembersInjector<MatchingVehicleActivity> {
  private final Provider<VehiclePresenter> mPresenterProvider;

  public MatchingVehicleActivity_MembersInjector(Provider<VehiclePresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<MatchingVehicleActivity> create(
      Provider<VehiclePresenter> mPresenterProvider) {
    return new MatchingVehicleActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(MatchingVehicleActivity instance) {
    // The provider is asked once per call, so whether both fields get the same presenter depends
    // on the provider's scope.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
    LmkjBaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
