/*
 * Copies instances from three providers into a CarManagerActivity: the presenter first, then the
 * item list, then the adapter. The static inject methods assign the fields directly, so mList and
 * mAdapter must stay visible to this package.
 */
package cn.melsavan.icfw.car_module.mvp.ui.activity;

import cn.melsavan.icfw.car_module.mvp.presenter.CarManagerPresenter;
import cn.melsavan.icfw.car_module.mvp.ui.adapter.CarManagerAapter;
import cn.melsavan.icfw.car_module.mvp.ui.adapter.entity.CarManagerItem;

import com.melsavan.commonres.activity.LmkjBaseActivity_MembersInjector;
import com.melsavan.frame.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import java.util.List;

import javax.inject.Provider;

/**
 * Fills CarManagerActivity's injected fields: the presenter fields of both base classes, then the
 * item list and the adapter over it.
 */
public final class CarManagerActivity_MembersInjector implements MembersInjector<CarManagerActivity> {
  private final Provider<CarManagerPresenter> mPresenterProvider;

  private final Provider<List<CarManagerItem>> mListProvider;

  private final Provider<CarManagerAapter> mAdapterProvider;

  public CarManagerActivity_MembersInjector(
      Provider<CarManagerPresenter> mPresenterProvider,
      Provider<List<CarManagerItem>> mListProvider,
      Provider<CarManagerAapter> mAdapterProvider) {
    this.mPresenterProvider = mPresenterProvider;
    this.mListProvider = mListProvider;
    this.mAdapterProvider = mAdapterProvider;
  }

  /**
   * Only stores the providers; none of them is called until injectMembers runs.
   */
  public static MembersInjector<CarManagerActivity> create(
      Provider<CarManagerPresenter> mPresenterProvider,
      Provider<List<CarManagerItem>> mListProvider,
      Provider<CarManagerAapter> mAdapterProvider) {
    return new CarManagerActivity_MembersInjector(mPresenterProvider, mListProvider, mAdapterProvider);
  }

  @Override
  public void injectMembers(CarManagerActivity instance) {
    // Each base class's presenter field is filled from its own get() call, the outer base class
    // first.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
    LmkjBaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
    // mList and mAdapter come from separate providers; the activity refills mList in place and
    // expects the adapter to show it, so both bindings must yield the same list instance.
    injectMList(instance, mListProvider.get());
    injectMAdapter(instance, mAdapterProvider.get());
  }

  public static void injectMList(CarManagerActivity instance, List<CarManagerItem> mList) {
    instance.mList = mList;
  }

  public static void injectMAdapter(CarManagerActivity instance, CarManagerAapter mAdapter) {
    instance.mAdapter = mAdapter;
  }
}
