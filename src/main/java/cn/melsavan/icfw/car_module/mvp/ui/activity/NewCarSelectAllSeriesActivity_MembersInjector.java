/*
 * Fills the injected fields of a NewCarSelectAllSeriesActivity from two providers. The presenter
 * goes into the two base-class fields through their injectors, and the list adapter goes into
 * mAdapter. No value is fetched until injectMembers runs, and injectMAdapter can set the adapter
 * by itself.
 */
package cn.melsavan.icfw.car_module.mvp.ui.activity;

import cn.melsavan.icfw.car_module.mvp.presenter.CarSelectAtyPresenter;
import cn.melsavan.icfw.car_module.mvp.ui.adapter.CarSelectRecyclerAdapter;

import com.melsavan.commonres.activity.LmkjBaseActivity_MembersInjector;
import com.melsavan.frame.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NewCarSelectAllSeriesActivity_MembersInjector
    implements MembersInjector<NewCarSelectAllSeriesActivity> {
  private final Provider<CarSelectAtyPresenter> mPresenterProvider;

  private final Provider<CarSelectRecyclerAdapter> mAdapterProvider;

  public NewCarSelectAllSeriesActivity_MembersInjector(
      Provider<CarSelectAtyPresenter> mPresenterProvider,
      Provider<CarSelectRecyclerAdapter> mAdapterProvider) {
    this.mPresenterProvider = mPresenterProvider;
    this.mAdapterProvider = mAdapterProvider;
  }

  public static MembersInjector<NewCarSelectAllSeriesActivity> create(
      Provider<CarSelectAtyPresenter> mPresenterProvider,
      Provider<CarSelectRecyclerAdapter> mAdapterProvider) {
    return new NewCarSelectAllSeriesActivity_MembersInjector(mPresenterProvider, mAdapterProvider);
  }

  @Override
  public void injectMembers(NewCarSelectAllSeriesActivity instance) {
    // get() is called once for each base-class presenter field, so whether both fields hold the
    // same instance depends on how that provider is scoped.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
    LmkjBaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
    injectMAdapter(instance, mAdapterProvider.get());
  }

  public static void injectMAdapter(
      NewCarSelectAllSeriesActivity instance, CarSelectRecyclerAdapter mAdapter) {
    instance.mAdapter = mAdapter;
  }
}
