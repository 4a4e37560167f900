/*
 * Fills RescueCancleCauseActivity's injected fields from two providers. The presenter is written
 * once through each base-class injector, and the cause-selection adapter goes into the
 * package-visible adapter field. create is the factory entry point, and injectMembers must run
 * before the activity touches mPresenter or adapter.
 */
package cn.melsavan.icfw.activity.car.carRescue.mvp.ui.activity;

import cn.melsavan.icfw.activity.car.carRescue.mvp.presenter.CarRescueRefusePresenter;
import cn.melsavan.icfw.activity.car.carRescue.mvp.ui.adapter.CancleCauseSelectAdapter;

import com.melsavan.commonres.activity.LmkjBaseActivity_MembersInjector;
import com.melsavan.frame.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RescueCancleCauseActivity_MembersInjector
    implements MembersInjector<RescueCancleCauseActivity> {
  private final Provider<CarRescueRefusePresenter> mPresenterProvider;

  private final Provider<CancleCauseSelectAdapter> adapterProvider;

  public RescueCancleCauseActivity_MembersInjector(
      Provider<CarRescueRefusePresenter> mPresenterProvider,
      Provider<CancleCauseSelectAdapter> adapterProvider) {
    this.mPresenterProvider = mPresenterProvider;
    this.adapterProvider = adapterProvider;
  }

  public static MembersInjector<RescueCancleCauseActivity> create(
      Provider<CarRescueRefusePresenter> mPresenterProvider,
      Provider<CancleCauseSelectAdapter> adapterProvider) {
    return new RescueCancleCauseActivity_MembersInjector(mPresenterProvider, adapterProvider);
  }

  @Override
  public void injectMembers(RescueCancleCauseActivity instance) {
    // The provider is asked separately for each of the two presenter setters, so the presenter
    // fields of both base classes get set. The base activity's setter runs first, and the adapter
    // is injected last.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
    LmkjBaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
    injectAdapter(instance, adapterProvider.get());
  }

  public static void injectAdapter(
      RescueCancleCauseActivity instance, CancleCauseSelectAdapter adapter) {
    instance.adapter = adapter;
  }
}
