/*
 * Fills a ControlActivity's fields from Dagger providers. injectMembers requests a presenter for
 * each of the two base-activity presenter fields, then sets the control-menu adapter that
 * initRecylerView later attaches to the RecyclerView.
 */
package cn.melsavan.icfw.car_module.mvp.ui.activity;

import cn.melsavan.icfw.car_module.mvp.presenter.ControlPresenter;
import cn.melsavan.icfw.car_module.mvp.ui.adapter.CarControllerViewAdapter;

import com.melsavan.commonres.activity.LmkjBaseActivity_MembersInjector;
import com.melsavan.frame.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ControlActivity_MembersInjector implements MembersInjector<ControlActivity> {
  private final Provider<ControlPresenter> mPresenterProvider;

  private final Provider<CarControllerViewAdapter> mAdapterProvider;

  public ControlActivity_MembersInjector(Provider<ControlPresenter> mPresenterProvider,
      Provider<CarControllerViewAdapter> mAdapterProvider) {
    this.mPresenterProvider = mPresenterProvider;
    this.mAdapterProvider = mAdapterProvider;
  }

  public static MembersInjector<ControlActivity> create(
      Provider<ControlPresenter> mPresenterProvider, Provider<CarControllerViewAdapter> mAdapterProvider) {
    return new ControlActivity_MembersInjector(mPresenterProvider, mAdapterProvider);
  }

  @Override
  public void injectMembers(ControlActivity instance) {
    // The presenter provider is asked once per base-class field, so each injection makes two get()
    // calls on it.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
    LmkjBaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
    injectMAdapter(instance, mAdapterProvider.get());
  }

  /**
   * Static and field-based, so the adapter can be set on an activity without constructing this
   * injector.
   */
  public static void injectMAdapter(ControlActivity instance, CarControllerViewAdapter mAdapter) {
    instance.mAdapter = mAdapter;
  }
}
