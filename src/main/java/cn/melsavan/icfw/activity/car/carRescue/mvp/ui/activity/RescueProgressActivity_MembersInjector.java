/*
 * Injects RescueProgressActivity's presenter and progress adapter from two providers. create
 * builds the injector and injectMembers fills the fields. This must happen before initActivity
 * attaches the adapter to the list and starts loading.
 */
package cn.melsavan.icfw.activity.car.carRescue.mvp.ui.activity;

import cn.melsavan.icfw.activity.car.carRescue.mvp.presenter.CarRescueProgressPresenter;
import cn.melsavan.icfw.activity.car.carRescue.mvp.ui.adapter.RescueProgressAdapter;

import com.melsavan.commonres.activity.LmkjBaseActivity_MembersInjector;
import com.melsavan.frame.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RescueProgressActivity_MembersInjector
    implements MembersInjector<RescueProgressActivity> {
  private final Provider<CarRescueProgressPresenter> mPresenterProvider;

  private final Provider<RescueProgressAdapter> mAdapterProvider;

  public RescueProgressActivity_MembersInjector(
      Provider<CarRescueProgressPresenter> mPresenterProvider,
      Provider<RescueProgressAdapter> mAdapterProvider) {
    this.mPresenterProvider = mPresenterProvider;
    this.mAdapterProvider = mAdapterProvider;
  }

  public static MembersInjector<RescueProgressActivity> create(
      Provider<CarRescueProgressPresenter> mPresenterProvider,
      Provider<RescueProgressAdapter> mAdapterProvider) {
    return new RescueProgressActivity_MembersInjector(mPresenterProvider, mAdapterProvider);
  }

  @Override
  public void injectMembers(RescueProgressActivity instance) {
    // Each of the two base-class presenter setters gets its own provider.get() result. The adapter
    // is injected last through injectMAdapter.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
    LmkjBaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
    injectMAdapter(instance, mAdapterProvider.get());
  }

  /**
   * Writes the package-visible mAdapter field directly and can also be called on its own.
   */
  public static void injectMAdapter(
      RescueProgressActivity instance, RescueProgressAdapter mAdapter) {
    instance.mAdapter = mAdapter;
  }
}
